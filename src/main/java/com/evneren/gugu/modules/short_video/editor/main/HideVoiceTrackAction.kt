/*
 * A no-argument action that hides the revert and resume buttons on the preview player and the
 * voice and music tracks in the clip edit view. Both views are found by id on the activity of the
 * given MusicMenuListener.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class HideVoiceTrackAction(private val listener: MusicMenuListener) : () -> Unit {
    override fun invoke() {
        listener.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
            .setRevertAndResumeBtnVisible(false)
        listener.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
            .setVoiceAndMusicTrackVisibility(false)
    }
}
