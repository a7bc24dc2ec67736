/*
 * Dialog click handler that reports a tracking event and, if the activity has a current clip,
 * sends that clip to the editor view as a ClipRemoved panel command, then clears the selection and
 * resets the menus.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand

internal class DeleteFrameConfirmListener constructor(private val activity: ShortVideoEditorActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        BiManagerUtils.trackPageEventV2(
            "1,click,video_processor,video_processor_confirm_delete_frame,115"
        )
        val selectedClip = activity.currentClip
        if (selectedClip != null) {
            activity.viewModel.editorView.showPanel(ClipCommand.ClipRemoved(selectedClip))
            activity.currentClip = null
            activity.resetMenus()
        }
        // The dialog is dismissed even when no clip was selected.
        di.dismiss()
    }
}
