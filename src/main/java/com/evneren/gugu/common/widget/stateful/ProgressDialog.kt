/*
 * Shows a centred loading dialog using view_progress_dialog on the TranslucentDialog style. The
 * back key and outside touches can cancel it only while a non-null cancel listener is set.
 */
package com.evneren.gugu.common.widget.stateful

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.data.R

class ProgressDialog(
    context: Context
) : LoadingDialog(context, R.style.TranslucentDialog) {

    /**
     * Records the listener state so onCreate, which runs on first show, applies it as well. It is
     * false by default, so a dialog without a listener cannot be cancelled.
     */
    private var cancelOnListener = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_progress_dialog)
        window?.setGravity(Gravity.CENTER)
        setCancelable(cancelOnListener)
        setCanceledOnTouchOutside(cancelOnListener)
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener)
        cancelOnListener = listener != null
        // Passing null turns cancelling off again.
        setCancelable(listener != null)
        setCanceledOnTouchOutside(listener != null)
    }
}
