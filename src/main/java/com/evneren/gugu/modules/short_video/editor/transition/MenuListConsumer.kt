/*
 * Receives one category's transitions on the main thread, switches the error layout, and submits
 * the list to the menu holder with a fixed 无 entry placed first.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class MenuListConsumer<T>(
        private val disposables: CompositeDisposable,
        private val view: VideoEditorTransitionMenuView
) : Consumer<T> {
    override fun accept(it: T) {
        @Suppress("UNCHECKED_CAST")
        val list = it as List<VideoTransitionVal>

        // The error shows if either the transition list or the category adapter is empty. The
        // submit below still runs, so even then the holder gets the 无 entry.
        view.setErrorVisible(list.isEmpty() || view.categoryAdapter.itemCount == 0)

        val newList = mutableListOf<Any>()
        newList.add(VideoTransitionVal("", "", "", "无", "", "", "", 0, false))
        newList.addAll(list)

        view.menuAdapterHelper.submitList(newList)
    }
}
