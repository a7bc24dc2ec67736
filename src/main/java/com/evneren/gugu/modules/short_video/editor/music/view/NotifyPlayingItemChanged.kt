/*
 * Redraws only the playing row in each music list and passes the position as the change payload.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class NotifyPlayingItemChanged(val factory: CreatePlayerFactory) : () -> Unit {
    override fun invoke() {
        val recommendStateItem = factory.fragment.recommendAdapterItem
        // The recommend row is redrawn only when playingPosition is within the list's bounds, so a
        // negative position skips it.
        if (recommendStateItem.playingPosition >= 0 && recommendStateItem.playingPosition < factory.fragment.recommendAdapter.items.contents.size()) {
            factory.fragment.recommendAdapter.notifyItemChanged(recommendStateItem.playingPosition, recommendStateItem.playingPosition)
        }
        val uploadStateItem = factory.fragment.uploadAdapterItem
        // The upload list's playingIndex serves as both the position and the payload.
        factory.fragment.uploadAdapter.notifyItemChanged(uploadStateItem.playingIndex, uploadStateItem.playingIndex)
    }
}
