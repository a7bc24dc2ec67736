/*
 * Receives each category list on the main thread and submits it to the category holder. An empty
 * list shows the error layout instead. When a reload has set loadPending, the flag is cleared
 * once, and the first category marked selected becomes selectedCategoryId and is passed to
 * showError.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class CategoryListConsumer<T>(
        private val disposables: CompositeDisposable,
        private val view: VideoEditorTransitionMenuView
) : Consumer<T> {
    override fun accept(it: T) {
        @Suppress("UNCHECKED_CAST")
        val asyncItems = it as List<VideoTransitionCategoryVal>

        view.categoryAdapterHelper.submitList(asyncItems)
        //无数据
        if (asyncItems.isEmpty()) {
            view.setErrorVisible(true)
            return
        }
        if (view.loadPending) {
            view.loadPending = false
            val selectedCategory = asyncItems.find { it.isSelect } ?: return
            view.selectedCategoryId = selectedCategory.id
            view.viewModel?.actions?.showError(selectedCategory.id)
        }
    }
}
