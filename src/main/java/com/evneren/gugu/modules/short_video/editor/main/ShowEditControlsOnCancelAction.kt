/*
 * After the start-point menu is cancelled, shows the preview's revert/resume button and the voice
 * and music tracks again. The listener is kept only to reach the activity.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class ShowEditControlsOnCancelAction(private val listener: EditVoiceStartPointListener) : () -> Unit {
    override fun invoke() {
        listener.factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
        listener.factory.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
    }
}
