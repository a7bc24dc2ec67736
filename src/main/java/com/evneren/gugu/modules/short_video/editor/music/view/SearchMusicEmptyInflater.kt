/*
 * Fills a stateful container with a static search-empty layout attached straight to the group,
 * with no listeners or state of its own.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.res.R

class SearchMusicEmptyInflater : StateContent {
    override fun createView(inflater: LayoutInflater, group: ViewGroup) {
        inflater.inflate(R.layout.short_video_music_stateful_search_music_empty, group, true)
    }
}
