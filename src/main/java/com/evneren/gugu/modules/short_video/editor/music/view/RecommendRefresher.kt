/*
 * Redraws the whole recommendation list when invoked, without changing its data.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class RecommendRefresher(private val fragment: AddMusicFragment) : () -> Unit {
    override fun invoke() {
        fragment.recommendAdapter.notifyDataSetChanged()
    }
}
