/*
 * Each invocation reaches the activity through the volume listener's factory and finds both views
 * anew, holding no view references of its own, so player_layout and video_clip_edit_view must both
 * be present in that layout when it runs.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

/**
 * Runs when the volume menu is confirmed. It restores the same controls as
 * ShowVolumeControlsOnCancelAction.
 */
internal class ShowVolumeControlsOnConfirmAction(private val listener: EditVoiceVolumeListener) : () -> Unit {
    override fun invoke() {
        listener.factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
        listener.factory.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
    }
}
