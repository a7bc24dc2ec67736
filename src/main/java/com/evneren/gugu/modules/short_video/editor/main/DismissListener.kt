/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
