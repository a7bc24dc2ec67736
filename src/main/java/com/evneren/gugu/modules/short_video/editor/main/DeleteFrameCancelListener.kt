/*
 * A single shared cancel handler for the delete-frame dialog: it logs the undelete click and
 * dismisses the dialog, changing no clips.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface
import com.evneren.gugu.data.component.bi.BiManagerUtils

object DeleteFrameCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_undelete_frame,115")
        dialog.dismiss()
    }
}
