/*
 * Drives the AI scene picker with two pipelines. Paged pictures come from the editor repository
 * through PagedData, and a create request goes through the log repository's AI info call. Actions
 * feed both: load and loadMore go to PagedData, and refresh pushes a tap into the click subject.
 * The paging lambda writes the merged list into a BehaviorSubject so that later pages can be
 * appended to it. The create pipeline reports progress through the shared event subject: Loading
 * first, then ShowToast on failure or LoadFinish on success.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipProgressTask
import com.evneren.gugu.resources.R
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.exception.ResourceException
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class AiSceneViewModel(
    private val repository: ShortVideoEditorRepository
) : RxViewModel(), AiSceneContract {

    /**
     * Has no replay, so only taps made while the create chain is subscribed reach it.
     */
    private val clickCreateSubject = PublishSubject.create<Unit>()
    private val eventSubject = PublishSubject.create<AiSceneEvent>()

    private val pictureList: PagedData<AiPicture>
    private val createResult: Observable<AiInfo>

    init {
        // Holds the latest full list so the next page can be appended to it; BehaviorSubject keeps
        // that last value.
        val pagesSubject = BehaviorSubject.create<List<AiPicture>>()
        pictureList = PagedData.create(
            pagesSubject,
            { isRefresh, nextPage ->
                repository.listAiPicture(3, nextPage).map {
                    // a refresh replaces the list, otherwise the new page is appended to the current one
                    val items = if (isRefresh) it else ArrayList<AiPicture>().apply {
                        if (pagesSubject.hasValue()) {
                            pagesSubject.value?.let { last -> addAll(last) }
                        }
                        addAll(it)
                    }
                    pagesSubject.onNext(items)
                    // An empty page means no more pages, even when the merged list still holds
                    // items.
                    val hasMore = it.isNotEmpty()
                    // An empty merged list, such as a refresh that returns nothing, is reported as
                    // a failure status rather than a success.
                    if (items.isEmpty()) {
                        PageStatus(nextPage, hasMore, LoadStatus.Failure(ClipProgressTask()))
                    } else {
                        PageStatus(nextPage, hasMore, LoadStatus.Success())
                    }
                } },
            null
        )
        createResult = clickCreateSubject.compose(toObservable<Unit>())
            .doOnNext {
                eventSubject.onNext(AiSceneEvent.Loading)
            }
            .switchMap {
                RepositoryFactory.getLogRepository().getAiInfo(3)
                    .doOnNext {
                        // A result without an AI title is turned into an error so that it takes
                        // the toast path below instead of being emitted.
                        if (it.editAvatarPageInfo?.aiTitle.isNullOrEmpty()) {
                            throw ResourceException(R.string.lib_core_error_unknown)
                        }
                    }
                    .onErrorResumeNext { it: Throwable ->
                        AppLog.error(it)
                        eventSubject.onNext(AiSceneEvent.ShowToast(ExceptionMessages.getErrorMessage(it)))
                        Observable.empty()
                    }
            }
            .doOnNext {
                eventSubject.onNext(AiSceneEvent.LoadFinish)
            }
    }

    class Factory(
        private val repository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory returns an AiSceneViewModel whatever class is asked for.
            @Suppress("UNCHECKED_CAST")
            return AiSceneViewModel(repository) as T
        }
    }

    val actions: AiSceneContract.AiSceneActions = object : AiSceneContract.AiSceneActions {

        override fun load() {
            // Restarts paging from the first page, which replaces the list.
            pictureList.refresh()
        }

        override fun loadMore() {
            pictureList.loadMore()
        }

        override fun refresh() {
            // Triggers the AI info request, not a picture reload.
            clickCreateSubject.onNext(Unit)
        }
    }
    val streams: AiSceneContract.AiSceneStreams = object : AiSceneContract.AiSceneStreams {
        override fun pictures(): Observable<List<AiPicture>> = pictureList.pages
        override fun pageStatus(): Observable<PageStatus> = pictureList.states
        override fun createdInfo(): Observable<AiInfo> = createResult
        // Events sent while nobody listens are dropped.
        override fun events(): Observable<AiSceneEvent> = eventSubject
    }
}
