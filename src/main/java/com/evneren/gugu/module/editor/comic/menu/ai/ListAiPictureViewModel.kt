/*
 * Pages AI pictures from the repository and batch-deletes them through Rx subjects. Calls on
 * listCallback push page requests or picture lists into two input subjects. Two chains built in
 * init turn these into service calls and publish to three output subjects that sourceProvider
 * exposes. Paging state travels in a PageData carried by scan, and errors become state or result
 * events instead of ending either chain.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.remote.api.ShortVideoEditorService
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.exception.ApiException
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ListAiPictureViewModel(
    private val editorSession: AiPictureType,
    private val repository: ShortVideoEditorRepository) : RxViewModel(), AiPictureContract {

    /**
     * Its methods only push into loadTrigger or deleteRequests, so work starts only through the
     * chains wired below.
     */
    val listCallback: AiPictureContract.View
    /**
     * Hands out the subjects directly; being PublishSubjects, they give a late subscriber no
     * earlier list, state or result.
     */
    val sourceProvider: AiPictureContract.Presenter

    private val loadTrigger: PublishSubject<Boolean>
    private val deleteRequests: PublishSubject<List<AiPicture>>
    private val pictureListSubject: PublishSubject<List<AiPicture>>
    private val stateSubject: PublishSubject<LoadState>
    private val eventSubject: PublishSubject<DeleteResult>

    init {
        loadTrigger = PublishSubject.create()
        deleteRequests = PublishSubject.create()
        pictureListSubject = PublishSubject.create()
        stateSubject = PublishSubject.create()
        eventSubject = PublishSubject.create()

        listCallback = object : AiPictureContract.View {

            override fun reload() {
                loadTrigger.onNext(false)
            }

            override fun loadMore() {
                loadTrigger.onNext(true)
            }

            override fun delete(pictures: List<AiPicture>) {
                deleteRequests.onNext(pictures)
            }
        }

        sourceProvider = object: AiPictureContract.Presenter {

            override fun pictureStream(): Observable<List<AiPicture>> {
                return pictureListSubject
            }

            override fun loadStateStream(): Observable<LoadState> {
                return stateSubject
            }

            override fun deleteResultStream(): Observable<DeleteResult> {
                return eventSubject
            }

        }

        loadTrigger
            // true moves on to the next page, false starts again from the first page
            .scan(PageData()) { pageData: PageData, reload: Boolean ->
                val currentPage = if (reload) pageData.currentPage + 1 else 1
                // A fresh PageData each step, with lastPage holding the page before, e.g. at page
                // 2 a load-more gives currentPage 3 and lastPage 2.
                val nextPageData = PageData()
                nextPageData.lastPage = pageData.currentPage
                nextPageData.currentPage = currentPage
                return@scan nextPageData
            }
            .filter {
                // scan first emits its PageData() seed; only entries with a positive page reach
                // the repository.
                it.currentPage > 0
            }
            .compose(toObservable<PageData>())
            .doOnNext {
                if (it.currentPage == 1) {
                    stateSubject.onNext(LoadState.Initial)
                }
            }
            .flatMap { pageData ->
                repository.listAiPicture(editorSession.code, pageData.currentPage)
                    .map { list -> pageData to ArrayList(list) }
                    .onErrorResumeNext { error: Throwable ->
                        AppLog.error(error)
                        if (pageData.currentPage == 1) {
                            stateSubject.onNext(LoadState.RefreshFailed(error))
                        } else {
                            // Step back so the next load-more asks for this page again.
                            pageData.currentPage = pageData.lastPage
                            stateSubject.onNext(LoadState.LoadFailed(error))
                        }
                        // Replacing the error with never() keeps the outer chain subscribed, so
                        // later triggers still load.
                        Observable.never()
                    }
                    .doOnNext {
                        // Only an empty page ends paging; any non-empty page, however short,
                        // reports more.
                        val hasMore = it.second.isNotEmpty()
                        if (pageData.currentPage == 1) {
                            stateSubject.onNext(LoadState.Refreshed(hasMore))
                        } else {
                            stateSubject.onNext(LoadState.LoadedMore(hasMore))
                        }
                    }
            }
            // later pages are appended to the pictures already loaded
            .scan { previous, current ->
                val pageData = current.first
                if (pageData.currentPage > 1) {
                    val currentPictures = current.second
                    // The earlier pictures go in front in this page's ArrayList copy, e.g. 20
                    // loaded plus a 20-item page 2 gives 40, while a page 1 result replaces the
                    // list; the unseeded scan passes the first result through untouched.
                    currentPictures.addAll(0, previous.second)
                }
                current
            }
            .subscribe({
                pictureListSubject.onNext(it.second)
            })

        deleteRequests
            .compose(toObservable<List<AiPicture>>())
            .doOnNext {
                // Idle is emitted before each request, ahead of its Success or Failure.
                eventSubject.onNext(DeleteResult.Idle)
            }
            .flatMap { pictures ->
                val service = repository.api as ShortVideoEditorService
                // The ids go as one comma-separated string, e.g. pictures 3 and 7 give "3,7".
                val ids = pictures.map { it.id }.joinToString(",")
                service.batchDeletePictures(editorSession.code, ids)
                    .compose(ApiService.extractData())
                    .compose(ApiService.process())
                    .map(ShortVideoEditorRepository.DeleteResultMapper)
                    .map {
                        if (!it) {
                            // A false result becomes an error so it takes the same Failure path as
                            // a failed call.
                            throw ApiException("-1", "")
                        }
                        return@map pictures
                    }
                    .onErrorResumeNext { error: Throwable ->
                        AppLog.error(error)
                        eventSubject.onNext(DeleteResult.Failure(error))
                        Observable.never()
                    }
            }
            .subscribe({
                // Success carries the pictures that were requested; the list in pictureListSubject
                // is not changed here.
                eventSubject.onNext(DeleteResult.Success(it))
            })
    }

    class Factory(
        private val editorSession: AiPictureType,
        private val repository: ShortVideoEditorRepository) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and a ListAiPictureViewModel is always built, so the cast holds
         * only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ListAiPictureViewModel(editorSession, repository) as T
        }

    }

}
