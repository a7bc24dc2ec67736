package com.evneren.gugu.app.base.mvvm

import io.a.l

class PagedData<T>(
        val pages: l<List<T>>,
        val states: l<PageStatus>,
        val refresh: () -> Unit,
        val loadMore: () -> Unit
) {

    companion object {
        @JvmStatic
        fun <ITEM> create(pages: l<List<ITEM>>, paginator: (isRefresh: Boolean, page: Int) -> l<PageStatus>, onRefresh: (() -> Unit)?): PagedData<ITEM> {
            // true requests a refresh from the first page, false the page after the last one loaded
            val stateSignal = io.a.j.b_2.j<Boolean>()
            // Initial status: page 1, more expected, Loading.
            val pageAndStatus = io.a.j.a_2.e(PageStatus(1, true, LoadStatus.Loading()))
            // Refresh always asks for page 1; load more asks for one past the latest status page,
            // e.g. page 3 after page 2. A failure keeps the previous page number.
            val states = stateSignal.d(true).a(pageAndStatus) { isRefresh, status ->
                isRefresh to status
            }.g { (isRefresh, prevStatus) ->
                paginator(isRefresh, if (isRefresh) 1 else prevStatus.page + 1)
                        .e { PageStatus(prevStatus.page, true, LoadStatus.Failure(it)) }
                        .b { pageAndStatus.a(it) }
            }.c { onRefresh?.invoke() }.b(io.a.i.a_2.b()).d(pageAndStatus.l()).g().a()
            return PagedData(pages, states, { stateSignal.a(true) }) { stateSignal.a(false) }
        }
    }
}
