package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

/**
 * 保存错误时，打印错误日志并且关闭正在加载
 */
internal class SaveErrorConsumer(private val editor: ShortVideoEditorViewModel.Editor, private val showProgress: Boolean) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLog.error(e.message)
        // Emits false only when this save showed progress, matching DraftSnapshotCleaner.
        if (showProgress) {
            editor.viewModel.savingSubject.onNext(false)
        }
    }
}
