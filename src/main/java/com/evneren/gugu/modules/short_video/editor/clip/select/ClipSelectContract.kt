/*
 * Splits clip selection into two sides. The data source side offers Rx streams: a draft tip, the
 * available tabs, the loading state, the confirmed selection and one-off events. The view side
 * offers actions: submit a selection, check or delete a draft, and load.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import android.content.Context
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import io.reactivex.Observable

interface ClipSelectContract {
    interface ClipSelectDataSource {
        fun addClipTip(): Observable<DraftInfo>
        fun tabs(): Observable<List<ClipTab>>
        fun state(): Observable<ClipState>
        fun confirmed(): Observable<List<ClipImageData>>
        fun events(): Observable<ClipEvent>
    }

    interface ClipSelectView {
        fun submitSelection(clips: List<ClipImageData>)
        fun checkDraft(context: Context)
        fun deleteDraft(draftId: Long, context: Context)
        fun load()
    }
}
