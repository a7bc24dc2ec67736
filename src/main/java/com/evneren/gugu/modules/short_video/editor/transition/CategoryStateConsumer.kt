/*
 * Copies hasMore from each category loading PageStatus into the category adapter's load-more
 * switch, so paging at the end of the list runs only while more pages exist.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.app.base.mvvm.PageStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class CategoryStateConsumer<T>(
        private val disposables: CompositeDisposable,
        private val view: VideoEditorTransitionMenuView
) : Consumer<T> {
    override fun accept(it: T) {
        val status = it as PageStatus
        view.categoryAdapter.setLoadMoreEnabled(status.hasMore)
    }
}
