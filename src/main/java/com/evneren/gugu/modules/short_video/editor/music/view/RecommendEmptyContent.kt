/*
 * Empty-state content that inflates its layout straight into the container and shows the given
 * text in tv_1; because attachToRoot is true, inflate returns the container, so the lookup
 * searches all of it.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.shortvideo.R

class RecommendEmptyContent(private val text: String) : StateContent {
    override fun createView(inflater: LayoutInflater, container: ViewGroup) {
        val view = inflater.inflate(R.layout.short_video_music_stateful_select_music_recommend_empty, container, true)
        view.findViewById<TextView>(R.id.tv_1).text = text
    }
}
