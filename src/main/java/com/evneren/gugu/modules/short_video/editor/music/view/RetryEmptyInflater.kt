/*
 * Inflates a retry layout into the supplied group and sends each click on its retry text to the
 * constructor callback.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.res.R

class RetryEmptyInflater(private val onTryButtonClickListener: () -> Unit) : StateContent {

    override fun createView(inflater: LayoutInflater, group: ViewGroup) {
        // With attachToRoot true, inflate returns the group itself, so the lookup below searches
        // the whole group.
        val rootView = inflater.inflate(R.layout.short_video_music_empty_selest_music_layout,
                group, true)

        rootView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(View.OnClickListener {
            onTryButtonClickListener.invoke()
        })
    }
}
