/*
 * Copies hasMore from each transition loading PageStatus into the menu adapter's load-more switch,
 * so the child list pages only while more exist.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.app.base.mvvm.PageStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class MenuStateConsumer<T>(
        private val disposables: CompositeDisposable,
        private val view: VideoEditorTransitionMenuView
) : Consumer<T> {
    override fun accept(it: T) {
        val status = it as PageStatus
        view.menuAdapter.setLoadMoreEnabled(status.hasMore)
    }
}
