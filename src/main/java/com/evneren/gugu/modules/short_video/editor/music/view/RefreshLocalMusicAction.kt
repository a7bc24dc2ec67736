/*
 * When invoked, asks the view model, reached through the recommend item's fragment, to refresh
 * local music.
 */
package com.evneren.gugu.modules.short_video.editor.music.view
import com.evneren.gugu.modules.short_video.editor.music.view.AddMusicFragment.RecommendStateItem

class RefreshLocalMusicAction(val item: RecommendStateItem) : () -> Unit {
    override fun invoke() {
        item.fragment.viewModel.input.refreshLocalMusic()
    }
}
