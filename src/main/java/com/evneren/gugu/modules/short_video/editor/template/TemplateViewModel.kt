/*
 * Backs a paged template list for one category. PagedData reads the category's rows from the
 * TemplateDao and fetches pages of 20 from the API, storing each page through the DAO. The list
 * stream pairs those rows with the latest page state and appends markers: true when more may
 * follow, or 1 while an empty list is loading. refreshStream emits [0] when a refresh returns
 * nothing. Actions forward to PagedData or update a row on the io scheduler.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.local.db.TemplateDao
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

/**
 * 模板列表
 */
class TemplateViewModel(
    val repository: ShortVideoEditorRepository,
    val categoryId: String,
    private val draftDao: TemplateDao
) : RxViewModel(), TemplateViewModelContract {

    // 刷新结果为空时发出 [0]
    private val listSubject = PublishSubject.create<List<Any>>()

    private val pageListing: PagedData<TemplateInfo> = PagedData.create(
        draftDao.getTemplatesByCategory(categoryId),
        { isRefresh: Boolean, page: Int ->
            repository.api
                .getTplList(categoryId, page, 20)
                .compose(ApiService.extractField("list", object : TypeToken<List<TemplateInfo>>() {}))
                .compose(ApiService.process())
                .map { list ->
                    if (isRefresh) {
                        //插入或更新相关信息
                        if (list.isEmpty()) {
                            // Only a refresh emits here. An empty load-more page just ends paging
                            // through hasMore.
                            listSubject.onNext(arrayListOf(0))
                        }
                        draftDao.appendTemplates(categoryId, list)
                    } else {
                        draftDao.replaceTemplates(categoryId, list)
                    }

                    // Any non-empty page, even a short one, keeps hasMore true, so paging stops
                    // only at an empty page.
                    PageStatus(
                        page = page,
                        hasMore = list.isNotEmpty(),
                        status = LoadStatus.Success()
                    )
                }
        },
        null
    )

    /**
     * withLatestFrom drops lists that arrive before states has emitted, then pairs each list with
     * the current state.
     */
    private val templateList: Observable<List<Any>> = pageListing.pages
        .withLatestFrom(pageListing.states, BiFunction { list: List<TemplateInfo>, state: PageStatus -> list to state })
        .map { (list, state) ->
            ArrayList<Any>(list).apply {
                // The footer needs at least 20 rows: 15 rows never get it, while 40 rows with
                // hasMore do.
                if (state.hasMore && size >= 20) {
                    add(true)
                }
                // A true footer needs 20 rows, so 1 is only ever added to an empty list.
                if (state.status is LoadStatus.Loading && isEmpty()) {
                    add(1)
                }
            }
        }

    val actions = object : TemplateViewModelContract.Actions {

        override fun reload() {
            pageListing.refresh()
        }

        override fun loadMore() {
            pageListing.loadMore()
        }

        // Runs updatePath with the template id on the io scheduler, returning nothing to the
        // caller.
        override fun remove(template: TemplateInfo) {
            Observable.just(template)
                .subscribeOn(Schedulers.io())
                .subscribe {
                    draftDao.updatePath(categoryId, template.id)
                }
        }
    }

    val streams = object : TemplateViewModelContract.Streams {
        override fun listStream(): Observable<List<Any>> = templateList
        override fun refreshStream(): Observable<List<Any>> = listSubject
        override fun stateStream(): Observable<PageStatus> = pageListing.states
    }

    companion object

    /**
     * Uses the shared repository and the draft database's template DAO for the given context. The
     * cast assumes modelClass is TemplateViewModel.
     */
    class TemplateViewModelFactory(private val categoryId: String, private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TemplateViewModel(
            RepositoryProvider.providerShortVideoEditorRepo(),
            categoryId,
            DraftDB.getDatabase(context).getTemplateDao()
        ) as T
    }
}
