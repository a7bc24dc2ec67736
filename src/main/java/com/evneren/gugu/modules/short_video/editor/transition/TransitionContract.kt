/*
 * Defines the two halves of the transition picker as interfaces, reached through `actions` and
 * `state`. `TransitionView` takes imperative UI commands for loading, error, empty, list and
 * selection changes. `TransitionViewModel` exposes every piece of state as an RxJava `Observable`.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import io.reactivex.Observable

interface TransitionContract {
    val actions: TransitionView
    val state: TransitionViewModel

    interface TransitionView {

        fun showLoading()

        fun hideLoading()

        fun showError(message: String)

        fun showEmpty()

        fun hideEmpty()

        fun clearTransitions()

        fun showCategories()

        fun scrollToSelected()

        fun addTransition(transition: TransitionInfo)

        fun selectTransition(transition: VideoTransitionVal)

        fun replaceTransitionAt(position: Int, transition: TransitionInfo)

        fun removeTransition(transition: TransitionInfo)
    }

    interface TransitionViewModel {

        /**
         * Categories and transitions each come as three streams: the item list, a `PageStatus` for
         * the paging request, and a flag for whether more pages remain.
         */
        fun categories(): Observable<List<VideoTransitionCategoryVal>>
        fun categoryLoading(): Observable<PageStatus>
        fun hasNextCategories(): Observable<Boolean>
        fun transitions(): Observable<List<VideoTransitionVal>>
        fun transitionLoading(): Observable<PageStatus>
        fun hasNextTransitions(): Observable<Boolean>
        /**
         * These three streams carry selection, download and apply events; the first two pair the
         * `TransitionInfo` with an `Int`.
         */
        fun selectedTransition(): Observable<Pair<TransitionInfo, Int>>
        fun downloadRequest(): Observable<Pair<TransitionInfo, Int>>
        fun appliedTransition(): Observable<TransitionInfo>
    }
}
