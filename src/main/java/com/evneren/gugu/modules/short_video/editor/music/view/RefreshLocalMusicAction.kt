package com.evneren.gugu.modules.short_video.editor.music.view

class RefreshLocalMusicAction(val item: RecommendStateItem) : () -> Unit {
    /**
     * Asks the view model to query local music again.
     */
    override fun invoke() {
        item.fragment.getViewModel().input.refreshLocalMusic()
    }
}
