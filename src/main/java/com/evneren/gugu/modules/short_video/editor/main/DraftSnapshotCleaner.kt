/*
 * After a successful save, deletes the snapshot for the given draft id. It emits true on
 * savingSubject only when the save showed progress, matching SaveErrorConsumer.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

/**
 * 保存成功
 */
internal class DraftSnapshotCleaner(private val editor: ShortVideoEditorViewModel.Editor,
                         private val showProgress: Boolean) : Consumer<Long> {
    override fun accept(result: Long) {
        editor.viewModel.draftDao.deleteDraftSnapshot(result)
        if (showProgress) {
            editor.viewModel.savingSubject.onNext(true)
        }
    }
}
