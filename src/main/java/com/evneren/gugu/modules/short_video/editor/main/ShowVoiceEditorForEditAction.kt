/*
 * Prepares the editor screen for editing a voice with the same two hides as the add action: the
 * preview's revert and resume buttons, and the clip view's voice and music track.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

class ShowVoiceEditorForEditAction(private val activity: ShortVideoEditorActivity): () -> Unit {
    override fun invoke() {
        val playerLayout = activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
        playerLayout.setRevertAndResumeBtnVisible(false)
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(false)
    }
}
