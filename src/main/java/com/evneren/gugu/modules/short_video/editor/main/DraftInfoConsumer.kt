/*
 * Receives a draft record from an Rx stream and decides how the editor starts from it. When the
 * activity has quitAllowed set, the draft's id and template flag are stored straight away and the
 * editor view is told of the id. Otherwise a non-cancelable message dialog is shown. Its positive
 * and negative listeners receive this consumer and the draft, so they can reach the activity.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.view.Gravity
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.ui.dialog.AlertParams
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.device.AppContext
import io.reactivex.functions.Consumer

internal class DraftInfoConsumer<T> constructor(val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(t: T) {
        // The stream's element type is unchecked, so anything other than a DraftInfo throws
        // ClassCastException here.
        val info = t as DraftInfo
        if (activity.quitAllowed) {
            activity.draftId = info.id
            // A null or empty template id counts as not coming from a template.
            activity.fromTemplate = !info.templateId.isNullOrEmpty()
            // -1 means no draft, so the editor view is notified only for a real id.
            if (activity.draftId != -1L) {
                activity.viewModel.editorView
                    .onPlaybackProgress(activity.draftId)
            }
            return
        }
        BiManagerUtils.trackPageEventV2("1,show,video_processor_draft,video_processor_draft,115")
        val dialog = MessageDialog(
            activity
        )
        val params = AlertParams().apply {
            title = AppContext.getApplication().getString(
                R.string.short_video_draft_tip
            )
            message = AppContext.getApplication().getString(
                R.string.short_video_draft_dialog_title
            )
            negativeText = AppContext.getApplication().getString(
                R.string.short_video_draft_dialog_delete
            )
            positiveText = AppContext.getApplication().getString(
                R.string.short_video_draft_dialog_recover
            )
            layoutId = Gravity.CENTER
            showTitle = false
            cancelable = false
            positiveListener = DraftRecoverClickListener(
                this@DraftInfoConsumer,
                info
            )
            negativeListener = DraftDeleteClickListener(
                this@DraftInfoConsumer,
                info
            )
        }
        dialog.apply(params)
            .show()
        BiManagerUtils.trackPageEventV2("1,show,video_processor_draft,video_processor_draft_template,115")
    }
}
