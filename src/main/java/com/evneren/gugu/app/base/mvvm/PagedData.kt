/*
 * Turns a page-loading function into one shared stream of PageStatus, plus refresh and loadMore
 * triggers. Each trigger is paired with the last stored status, turned into a page number and
 * passed to paginator, and the results become the new stored status; pages passes through
 * untouched.
 */
package com.evneren.gugu.app.base.mvvm

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class PagedData<T>(
        val pages: Observable<List<T>>,
        val states: Observable<PageStatus>,
        val refresh: () -> Unit,
        val loadMore: () -> Unit
) {

    companion object {
        @JvmStatic
        fun <ITEM> create(pages: Observable<List<ITEM>>, paginator: (isRefresh: Boolean, page: Int) -> Observable<PageStatus>, onRefresh: (() -> Unit)?): PagedData<ITEM> {
            // true requests a refresh from the first page, false the page after the last one loaded
            val stateSignal = PublishSubject.create<Boolean>()
            // Stored last status, starting at page 1; a failure keeps the previous page, so if
            // loading page 4 fails after page 3, the next loadMore asks for 4 again.
            val pageAndStatus = BehaviorSubject.createDefault(PageStatus(1, true, LoadStatus.Loading()))
            // switchMap drops an unfinished request when a new trigger arrives;
            // publish().refCount() shares one upstream run, so onRefresh fires once per
            // connection, and triggers sent with no subscriber are lost.
            val states = stateSignal.startWith(true).withLatestFrom(pageAndStatus, io.reactivex.functions.BiFunction<Boolean, PageStatus, Pair<Boolean, PageStatus>> { isRefresh, status ->
                isRefresh to status
            }).switchMap { (isRefresh, prevStatus) ->
                paginator(isRefresh, if (isRefresh) 1 else prevStatus.page + 1)
                        .onErrorReturn { PageStatus(prevStatus.page, true, LoadStatus.Failure(it)) }
                        .doOnNext { pageAndStatus.onNext(it) }
            }.doOnSubscribe { onRefresh?.invoke() }.subscribeOn(Schedulers.io()).startWith(pageAndStatus.value!!).publish().refCount()
            return PagedData(pages, states, { stateSignal.onNext(true) }) { stateSignal.onNext(false) }
        }
    }
}
