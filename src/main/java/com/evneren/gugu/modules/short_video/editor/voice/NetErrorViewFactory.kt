/*
 * Supplies a stateful container's network-error content, whose retry button invokes the callback
 * passed in.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.resources.R

class NetErrorViewFactory(private val onTryButtonClickListener: () -> Unit): StateContent {
    override fun createView(inflater: LayoutInflater, container: ViewGroup) {
        val view = inflater.inflate(R.layout.short_video_editor_voice_view_net_err, container, true)
        // With attachToRoot true, inflate returns the container itself, so this lookup searches
        // the whole container for the retry button.
        view.findViewById<Button>(R.id.bt_retry).setOnClickListener {
            onTryButtonClickListener()
        }
    }
}
