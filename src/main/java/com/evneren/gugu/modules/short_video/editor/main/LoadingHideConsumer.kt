/*
 * Ignores the value it receives and emits false on loadingSubject to hide the loading page.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

/**
 * 隐藏Loading页面
 */
internal class LoadingHideConsumer(private val editor: ShortVideoEditorViewModel.Editor) : Consumer<Any> {
    override fun accept(t: Any) {
        editor.viewModel.loadingSubject.onNext(false)
    }
}
