/*
 * Dialog click handler that adopts the offered draft. It dismisses the dialog, hides the
 * model-selection view and reports tracking events. It then stores the draft id on the activity
 * and tells DraftRecorder that the draft was recovered. For a real id it also notifies the editor
 * view and asks the controller to load the draft.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.content.DialogInterface
import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.modules.short_video.editor.main.data.draft.DraftRecorder
import com.evneren.gugu.modules.short_video.editor.template.CreateModelSelectView

internal class DraftRecoverClickListener constructor(
    private val consumer: DraftInfoConsumer<*>,
    private val info: DraftInfo
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        val selectView =
            consumer.activity.findViewById<CreateModelSelectView>(R.id.csv_select_create_model)
        selectView.visibility = View.GONE
        // Status 0 is reported as "2" and any other status as "1".
        val parameter = if (info.status == 0) "2" else "1"
        BiManagerUtils.trackPageEventV2(
            "1,click,video_processor_draft,video_processor_recovery_draft,115",
            parameter
        )
        BiManagerUtils.trackPageEventV2("1,click,video_processor_draft,video_processor_recovery_draft_template,115")
        consumer.activity.draftId = info.id
        DraftRecorder.onDraftRecovered(info.id)
        // The enter event gets "4_" for a draft with a template id and "3_" otherwise, followed by
        // biUniqueId; for example, "3_" and an id of ab give "3_ab".
        var locateParameter = if (info.templateId.isNotEmpty()) {
            "4_"
        } else {
            "3_"
        }
        locateParameter += consumer.activity.biUniqueId
        BiManagerUtils.trackPageEventV2(
            "1,enter,video_processor,video_processor_enter,115",
            locateParameter
        )
        consumer.activity.fromTemplate = !info.templateId.isNullOrEmpty()
        // -1 marks no draft, so notifying and loading are skipped for it.
        if (consumer.activity.draftId != -1L) {
            consumer.activity.viewModel.editorView
                .onPlaybackProgress(consumer.activity.draftId)
            consumer.activity.viewModel.controller.loadDraft(consumer.activity.draftId)
        }
    }
}
