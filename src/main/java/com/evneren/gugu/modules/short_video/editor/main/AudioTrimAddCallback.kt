/*
 * Handles an added, trimmed audio: success opens an audio trim edit spanning its trimmed length
 * and refreshes the add-music state, while failure resets the preview's streaming context.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

class AudioTrimAddCallback(
    private val activity: ShortVideoEditorActivity
) : (AudioInfo, Long, Boolean) -> Unit {

    override fun invoke(info: AudioInfo, startTime: Long, success: Boolean) {
        if (success) {
            // With trimOut 0 the clip's duration ends the span, so start 1000, trimIn 2000 and
            // duration 8000 give an end of 7000.
            val endTime = startTime + ((if (info.trimOut > 0) info.trimOut else info.duration) - info.trimIn)
            activity.viewModel.editorView.showPanel(
                AudioEdit.AudioTrimEdit(
                    info, info.inPoint, info.outPoint, startTime, endTime
                ), false
            )
            activity.updateAllowAddMusic()
        } else {
            VideoEditorPreviewView.resetStreamingContext()
        }
    }
}
