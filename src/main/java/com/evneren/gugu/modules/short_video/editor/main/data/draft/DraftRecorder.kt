package com.evneren.gugu.modules.short_video.editor.main.data.draft

import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.lib.device.AppContext
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Records what happens to drafts outside the editor's edits.
 */
object DraftRecorder {
    /**
     * A recovered draft is being edited again: its exit status goes back to 0, a draft ready to
     * recover.
     */
    @JvmStatic
    fun onDraftRecovered(draftId: Long) {
        Observable.just(draftId)
            .observeOn(Schedulers.io())
            .subscribe({ DraftDB.getDatabase(AppContext.getApplication()).getDraftDao().updateStatus(it, 0) }, { })
    }
}
