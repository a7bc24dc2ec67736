/*
 * Supplies a stateful container's empty-state content by inflating the voice editor's empty layout
 * straight into the given container.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.view.LayoutInflater
import android.view.ViewGroup

import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.resources.R

class EmptyViewFactory: StateContent {
    override fun createView(inflater: LayoutInflater, container: ViewGroup) {
        inflater.inflate(R.layout.short_video_editor_voice_view_empty, container)
    }
}
