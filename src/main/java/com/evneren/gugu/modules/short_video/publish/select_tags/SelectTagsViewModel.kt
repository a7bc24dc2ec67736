/*
 * Loads the lists for a three-step tag picker: first-level categories, then second-level
 * categories under the chosen one, then paged tags. The state is exposed as one Rx stream. The
 * actions only set fields or push a load flag, so a caller records the tab and selections first
 * and then calls showLoading (reload page one) or hideLoading (next page). Each load emits an Idle
 * state and then a Success or Failure state.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageAndStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.short_video.publish.select_tags.SelectTagsTabView.SelectTab
import com.evneren.gugu.data.model.tag.Tag
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class SelectTagsViewModel : RxViewModel(), SelectTagsContract {
    /**
     * PageLoader reads this when a second-level load starts. Changing it later does not restart
     * that load.
     */
    private var selectedCategory: Category? = null
    private var selectedSubCategory: Category? = null
    private var currentTab: SelectTab = SelectTab.FirstCategory

    /**
     * Seeds the stream with page 1, an empty list and a Loading state. Because it always holds a
     * value, withLatestFrom never drops a load request for lack of a page.
     */
    private val pageSubject = BehaviorSubject.createDefault(
            PageAndStatus<Any>(1, emptyList(), true, LoadStatus.Loading(currentTab))
    )
    /**
     * true requests a refresh from page 1; false requests the page after the latest successful
     * one.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Each loading flag is paired with the latest page state. switchMap drops a load still
     * running, so a tab left early never answers for the next. replay(1).refCount() shares one
     * chain and hands the last state to late subscribers.
     */
    private val updates: Observable<PageAndStatus<Any>> =
            loadingSubject
                    .withLatestFrom(pageSubject, PairCombiner())
                    .switchMap(PageLoader(this))
                    .startWith(pageSubject.value)
                    .replay(1)
                    .refCount()

    val actions: SelectTagsContract.SelectTagsActions = object : SelectTagsContract.SelectTagsActions {
        // This only records the tab. Nothing loads until showLoading or hideLoading is called.
        override fun switchTab(tab: SelectTab) {
            this@SelectTagsViewModel.currentTab = tab
        }

        override fun selectCategory(category: Category) {
            this@SelectTagsViewModel.selectedCategory = category
        }

        override fun selectSubCategory(category: Category) {
            this@SelectTagsViewModel.selectedSubCategory = category
        }

        override fun showLoading() {
            loadingSubject.onNext(true)
        }

        override fun hideLoading() {
            loadingSubject.onNext(false)
        }
    }

    val updatesProvider: SelectTagsContract.UpdatesProvider = object : SelectTagsContract.UpdatesProvider {
        override fun getUpdateStream(): Observable<PageAndStatus<Any>> {
            return updates
        }
    }

    private class PairCombiner : BiFunction<Boolean, PageAndStatus<Any>, Pair<Boolean, PageAndStatus<Any>>> {
        override fun apply(t1: Boolean, t2: PageAndStatus<Any>): Pair<Boolean, PageAndStatus<Any>> {
            return Pair(t1, t2)
        }
    }

    /**
     * Chooses the request from the tab that is current when a flag arrives. Example: the flag is
     * false and page 2 is loaded, so pageNum is 3. On a category tab this gives an empty list, so
     * the old list stays and the flag drops to false. The Tags tab instead asks for page 3 at 30
     * per page.
     */
    private class PageLoader(val viewModel: SelectTagsViewModel) : Function<Pair<Boolean, PageAndStatus<Any>>, Observable<PageAndStatus<Any>>> {
        override fun apply(source: Pair<Boolean, PageAndStatus<Any>>): Observable<PageAndStatus<Any>> {
            val pageNum = if (source.first) 1 else source.second.page + 1
            // The startWith below first emits an Idle state holding the previous list. The
            // onErrorReturn after it turns a failure anywhere in the chain into a Failure state
            // that keeps that list.
            return when (viewModel.currentTab) {
                SelectTab.FirstCategory -> {
                    if (pageNum == 1) {
                        RepositoryFactory.getTagRepository().api.getFirstCategoryList()
                                .compose(ApiService.extractField("list", object : TypeToken<List<Category>>() {}))
                                .compose(ApiService.process())
                                .map(FirstCategoryMapper())
                    } else {
                        Observable.just(emptyList<Any>())
                    }
                }
                SelectTab.SecondCategory -> {
                    if (pageNum == 1) {
                        RepositoryFactory.getTagRepository().api.getSecondCategoryList(viewModel.selectedCategory?.id ?: "")
                                .compose(ApiService.extractField("list", object : TypeToken<List<Category>>() {}))
                                .compose(ApiService.process())
                                .map(SecondCategoryMapper())
                    } else {
                        Observable.just(emptyList<Any>())
                    }
                }
                SelectTab.Tags -> {
                    RepositoryFactory.getTagRepository().api.getTagList(viewModel.selectedSubCategory?.id ?: "", pageNum, 30)
                            .compose(ApiService.extractField("list", object : TypeToken<List<Tag>>() {}))
                            .compose(ApiService.process())
                }
            }.map(LoadedPageMapper(viewModel, source.first, pageNum, source))
                    .startWith(PageAndStatus<Any>(pageNum, source.second.list, true, LoadStatus.Idle(viewModel.currentTab)))
                    .onErrorReturn(ErrorPageMapper(viewModel, pageNum, source))
        }

        /**
         * A refresh replaces the list; otherwise the new items are appended to a copy of the
         * previous list, where null counts as empty. The flag is true only when this page had
         * items, so an empty page ends paging.
         */
        private class LoadedPageMapper(
                val viewModel: SelectTagsViewModel,
                val refresh: Boolean, val pageNum: Int,
                val source: Pair<Boolean, PageAndStatus<Any>>
        ) : Function<List<Any>, PageAndStatus<Any>> {
            override fun apply(t: List<Any>): PageAndStatus<Any> {
                val result = if (refresh) {
                    PageAndStatus(pageNum, t, t.isNotEmpty(), LoadStatus.Success(viewModel.currentTab))
                } else {
                    PageAndStatus(pageNum,
                            ArrayList<Any>().apply {
                                source.second.list?.let { addAll(it) }
                                addAll(t)
                            },
                            t.isNotEmpty(), LoadStatus.Success(viewModel.currentTab)
                    )
                }
                // Writing the result back is what lets the next request count from this page. A
                // Failure never reaches pageSubject, so the next request asks for the same page
                // again.
                viewModel.pageSubject.onNext(result)
                return result
            }
        }

        private class ErrorPageMapper(
                val viewModel: SelectTagsViewModel,
                val pageNum: Int,
                val source: Pair<Boolean, PageAndStatus<Any>>
        ) : Function<Throwable, PageAndStatus<Any>> {
            override fun apply(t: Throwable): PageAndStatus<Any> {
                return PageAndStatus(pageNum, source.second.list, true, LoadStatus.Failure(viewModel.currentTab, t))
            }
        }


        /**
         * Wraps each category in the row type for its tab.
         */
        private class FirstCategoryMapper : Function<List<Category>, List<Any>> {
            override fun apply(t: List<Category>): List<Any> {
                return t.map { FirstCategoryItem(it) }
            }
        }

        private class SecondCategoryMapper : Function<List<Category>, List<Any>> {
            override fun apply(t: List<Category>): List<Any> {
                return t.map { SecondCategoryItem(it) }
            }
        }
    }

    /**
     * Lets an owner outside the class run the parent's onCleared.
     */
    fun clearResources() {
        super.onCleared()
    }
}
