/*
 * Builds the network-error state view, whose retry text runs the given callback when tapped.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.resource.R

class NetErrorStateFactory(private val onTryButtonClickListener: () -> Unit) : StateContent {
    override fun createView(inflater: LayoutInflater, group: ViewGroup) {
        // With attachToRoot true, inflate returns the group itself, so the lookup below searches
        // the whole group.
        val view = inflater.inflate(R.layout.short_video_editor_dynamic_effect_view_net_err, group, true)
        view.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            onTryButtonClickListener()
        }
    }
}
