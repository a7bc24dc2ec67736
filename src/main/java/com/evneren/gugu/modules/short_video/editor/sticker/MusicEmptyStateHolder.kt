/*
 * Supplies the empty-state view for a stateful container by inflating the layout into the given
 * group and wiring its retry text to the supplied callback.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.shortvideo.R

class MusicEmptyStateHolder(private val tryButtonAction: () -> Unit) : StateContent {
    override fun createView(inflater: LayoutInflater, group: ViewGroup) {
        inflater.inflate(R.layout.short_video_music_empty_selest_music_layout,
                group, true).run {
            // With attachToRoot true, inflate returns the group itself, so this lookup searches
            // the whole group.
            findViewById<TextView>(R.id.tv_retry).setOnClickListener { tryButtonAction() }
        }
    }
}
