/*
 * Loads filter categories for the selection panel and exposes them together with a loading,
 * content or error state stream. Each signal on refresher runs one request. The view must
 * subscribe to streams before signalling, because all three subjects are PublishSubjects that
 * replay nothing.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterContract.VideoFilterDataSource
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterContract.VideoFilterLoadCallback

class VideoFilterSelectViewModel(
    private val repository: ShortVideoEditorRepository
) : RxViewModel(), VideoFilterContract {
    private val refreshSubject = PublishSubject.create<Unit>()
    private val categoriesSubject = PublishSubject.create<List<MenuClassify>>()
    private val stateSubject = PublishSubject.create<VideoFilterState>()

    init {
        refreshSubject
            .compose(toObservable())
            .doOnNext { stateSubject.onNext(VideoFilterState.LoadingState) }
            .flatMap({
                // Requests go through flatMap with unbounded concurrency, so overlapping refreshes
                // run side by side and each success is forwarded to categoriesSubject in arrival
                // order.
                repository.api.getCategoryList(2, 1, 50)
                    .compose(ApiService.extractField<List<MenuClassify>>("list", ShortVideoEditorRepository.MenuClassifyListToken()))
                    .compose(ApiService.process())
                    .doOnNext { stateSubject.onNext(VideoFilterState.ContentState) }
                    .onErrorResumeNext(Function { e ->
                        AppLog.error(e)
                        stateSubject.onNext(VideoFilterState.ErrorState(e))
                        // Completing empty instead of erroring keeps the outer chain alive, so a
                        // later refresh can still retry; categoriesSubject receives nothing for a
                        // failed load.
                        Observable.empty()
                    })
            }, Int.MAX_VALUE)
            .subscribe(categoriesSubject)
    }

    override val streams = object : VideoFilterDataSource {
        override fun getMenuClassifies(): Observable<List<MenuClassify>> = categoriesSubject

        override fun getVideoFilters(): Observable<VideoFilterState> = stateSubject
    }

    override val refresher: VideoFilterLoadCallback = object : VideoFilterLoadCallback {
        override fun onComplete() {
            refreshSubject.onNext(Unit)
        }
    }

    class Factory(private val repository: ShortVideoEditorRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model, hence the unchecked cast.
            return VideoFilterSelectViewModel(repository) as T
        }
    }
}
