/*
 * When clip loading fails, logs the message and emits false on clipsLoadingSubject, the opposite
 * of DefaultClipsLoadConsumer's true.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

/**
 * 错误时，打印错误日志，并且关闭refresh
 */
internal class LoadingErrorConsumer(private val editor: ShortVideoEditorViewModel.Editor) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLog.error(t.message)
        editor.viewModel.clipsLoadingSubject.onNext(false)
    }
}
