/*
 * Reacts to a draft save result: on true it shows a saved or updated toast, and on false it shows
 * none, then it finishes the activity.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.shortvideo.R
import com.evneren.lib.base.ToastUtils

import io.reactivex.functions.Consumer

class SaveDraftConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // A null or non-Boolean value throws at this cast, so finish is not reached.
        if (t as Boolean) {
            // A draftId of -1 selects the saved-new message; any other id selects the updated
            // message.
            if (activity.draftId == -1L) {
                ToastUtils.showResId(R.string.short_video_editor_save_draft)
            } else {
                ToastUtils.showResId(R.string.short_video_editor_update_draft)
            }
        }
        activity.finish()
    }

}
