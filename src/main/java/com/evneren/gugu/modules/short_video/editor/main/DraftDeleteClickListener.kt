/*
 * Dialog click handler that makes the model-selection view visible again, reports a tracking
 * event, passes the draft's id with false to the editor view's onPlaybackSeek, and then dismisses
 * the dialog.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.content.DialogInterface
import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.modules.short_video.editor.template.CreateModelSelectView

internal class DraftDeleteClickListener constructor(
    private val consumer: DraftInfoConsumer<*>,
    private val info: DraftInfo
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The activity's layout must contain this view, because the result is used without a null
        // check.
        val selectView =
            consumer.activity.findViewById<CreateModelSelectView>(R.id.csv_select_create_model)
        selectView.visibility = View.VISIBLE
        BiManagerUtils.trackPageEventV2(
            "1,click,video_processor_draft,video_processor_delete_draft,115"
        )
        consumer.activity.viewModel.editorView.onPlaybackSeek(info.id, false)
        di.dismiss()
    }
}
