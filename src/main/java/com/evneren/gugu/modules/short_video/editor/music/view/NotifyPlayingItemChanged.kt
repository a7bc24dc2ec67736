package com.evneren.gugu.modules.short_video.editor.music.view

class NotifyPlayingItemChanged(val factory: CreatePlayerFactory) : () -> Unit {
    override fun invoke() {
        val recommendStateItem = factory.fragment.getRecommendAdapterItem()
        // The recommend position is range-checked so an idle or stale index, such as -1, never
        // reaches the adapter.
        if (recommendStateItem.playingPosition >= 0 && recommendStateItem.playingPosition < factory.fragment.getRecommendAdapter().contents.size()) {
            // The position doubles as the change payload.
            factory.fragment.getRecommendAdapter().notifyItemChanged(recommendStateItem.playingPosition, recommendStateItem.playingPosition)
        }
        val uploadStateItem = factory.fragment.getUploadAdapterItem()
        factory.fragment.getUploadAdapter().notifyItemChanged(uploadStateItem.playingPosition, uploadStateItem.playingPosition)
    }
}
