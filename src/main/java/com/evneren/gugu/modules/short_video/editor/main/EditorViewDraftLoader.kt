/*
 * Looks up the latest draft and pushes it to draftInfoSubject. When none exists it terminates that
 * subject with a "no draft" error, after which the subject emits nothing more.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class EditorViewDraftLoader(private val view: ShortVideoEditorViewModel.EditorViewImpl) : Consumer<Any> {
    override fun accept(t: Any) {
        val draftInfo = view.viewModel.draftDao.getLatestDraft()
        if (draftInfo != null) {
            view.viewModel.draftInfoSubject.onNext(draftInfo)
        } else {
            view.viewModel.draftInfoSubject.onError(Throwable("no draft"))
        }
    }
}
