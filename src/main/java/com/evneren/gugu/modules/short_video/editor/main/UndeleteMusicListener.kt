/*
 * Dialog button listener that sends a fixed tracking event through BiManagerUtils and then
 * dismisses the dialog, for any button.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface
import com.evneren.gugu.data.component.bi.BiManagerUtils

internal object UndeleteMusicListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_undelete_music,115")
        dialog.dismiss()
    }
}
