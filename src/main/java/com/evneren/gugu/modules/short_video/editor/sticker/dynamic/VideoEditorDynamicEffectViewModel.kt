/*
 * Adapts a DynamicEffectViewModel to EffectViewContract. Each action pushes a value into one of
 * that model's subjects or calls its interlude pager, and each stream hands back one of that
 * model's observables as is. The factory builds the wrapped model from the database DAO and the
 * editor repository.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.data.repository.RepositoryProvider
import io.reactivex.Observable

class VideoEditorDynamicEffectViewModel(
        vm: DynamicEffectViewModel
) : RxViewModel(), EffectViewContract {

    val viewActions: EffectViewContract.ViewActions = ViewActionsImpl(vm)

    val viewStreams: EffectViewContract.ViewStreams = ViewStreamsImpl(vm)

    /**
     * Ignores modelClass and always builds this view model, so it is only meant for requesting
     * VideoEditorDynamicEffectViewModel.
     */
    class VideoEditorDynamicEffectViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val vm = DynamicEffectViewModel(
                    DB.getDatabase(context).dynamicEffectDao,
                    RepositoryProvider.providerShortVideoEditorRepo()
            )
            @Suppress("UNCHECKED_CAST")
            return VideoEditorDynamicEffectViewModel(vm) as T
        }
    }

    private class ViewActionsImpl(private val vm: DynamicEffectViewModel) : EffectViewContract.ViewActions {
        override fun load(categoryId: String) {
            vm.categoryIdSubject.onNext(categoryId)
        }

        /**
         * reload and loadMore share refreshSubject, with true meaning start over and false meaning
         * the next page.
         */
        override fun reload() {
            vm.refreshSubject.onNext(true)
        }

        override fun loadMore() {
            vm.refreshSubject.onNext(false)
        }

        override fun selectEffect(effect: DynamicEffect) {
            vm.effectClickSubject.onNext(effect)
        }

        override fun refreshInterludeEffects() {
            vm.interludeEffects.refresh()
        }

        override fun loadMoreInterludeEffects() {
            vm.interludeEffects.loadMore()
        }

        /**
         * Loading the interlude list makes the same refresh call as refreshInterludeEffects.
         */
        override fun loadInterludeEffects() {
            vm.interludeEffects.refresh()
        }
    }

    private class ViewStreamsImpl(private val vm: DynamicEffectViewModel) : EffectViewContract.ViewStreams {

        override fun interludeEffectList(): Observable<List<InterludeEffect>> {
            return vm.interludeEffects.pages
        }

        override fun interludeEffectPageStatus(): Observable<PageStatus> {
            return vm.interludeEffects.states
        }

        override fun effectList(): Observable<List<DynamicEffect>> {
            return vm.effectList
        }

        override fun loadState(): Observable<PageStatus> {
            return vm.pageState
        }

        /**
         * Serves the selected-effect subject that selectEffect's clicks lead to.
         */
        override fun downloadResult(): Observable<DynamicEffect> {
            return vm.selectedEffectSubject
        }
    }
}
