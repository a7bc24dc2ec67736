/*
 * Prepares the editor screen for adding a voice by hiding the preview's revert and resume buttons
 * and the clip edit view's voice and music track.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

class ShowVoiceEditorForAddAction(private val activity: ShortVideoEditorActivity): () -> Unit {
    override fun invoke() {
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(false)
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(false)
    }
}
