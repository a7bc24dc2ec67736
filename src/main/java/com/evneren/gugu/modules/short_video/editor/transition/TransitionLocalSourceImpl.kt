/*
 * Backs paged transition data with DAO-held rows that are refilled from the file-repository API.
 * Each page fetch runs `extractField("list", …)` and then `process()`. It writes the page into the
 * DAO and reports a `PageStatus`. The categories pager is built once per instance, but
 * `getTransitions` builds a new pager on every call. The remaining methods pass their work
 * straight to the DAOs.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.data.local.db.VideoTransitionCategoryDao
import com.evneren.gugu.data.local.db.VideoTransitionDao
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.data.response.ApiService

class TransitionLocalSourceImpl(
    private val categoryDao: VideoTransitionCategoryDao,
    private val transitionDao: VideoTransitionDao
) : TransitionLocalSource {

    /**
     * Built at construction, so `getCategories` returns this same pager every time. Each request
     * asks for 30 categories at the given page.
     */
    private val categories = PagedData.create(
        categoryDao.getCategories(),
        { isRefresh: Boolean, page: Int ->
            RepositoryFactory
                .getFileRepository()
                .api
                .getTransitionCategory(page, 30)
                .compose(ApiService.extractField("list", ShortVideoEditorRepository.VideoTransitionCategoryListToken()))
                .compose(ApiService.process())
                .map {
                    // On the first page, the first category is flagged select before the insert,
                    // and an empty page skips the flag. Later pages are inserted unflagged.
                    if (isRefresh && it.isNotEmpty()) {
                        it[0].isSelect = true
                    }
                    categoryDao.insertCategories(it)
                    // `hasNext` is true only when the page returned items, so an empty page ends
                    // paging. The page number is echoed back.
                    PageStatus(page, it.isNotEmpty(), LoadStatus.Success())
                }
        },
        null
    )

    override fun getCategories(): PagedData<VideoTransitionCategoryVal> = categories

    override fun selectCategory(categoryId: String) {
        categoryDao.selectCategory(categoryId)
    }

    override fun saveTransitionPosition(categoryId: String, position: Int) {
        // Stores the position through the transition DAO's `updateStatus`, keyed by category.
        transitionDao.updateStatus(categoryId, position)
    }

    /**
     * Not cached: each call wraps `getTransitions(categoryId)` in a fresh pager that pages by 30
     * within that category.
     */
    override fun getTransitions(categoryId: String): PagedData<VideoTransitionVal> {
        return PagedData.create(
            transitionDao.getTransitions(categoryId), { isRefresh: Boolean, page: Int ->
                RepositoryFactory
                    .getFileRepository()
                    .api
                    .getTransitionList(page, 30, categoryId)
                    .compose(ApiService.extractField("list", ShortVideoEditorRepository.VideoTransitionListToken()))
                    .compose(ApiService.process())
                    .map {
                        // A refresh replaces every stored transition of the category with the
                        // fetched page. Later pages are appended, so a refresh drops pages loaded
                        // before it.
                        if (!isRefresh) {
                            transitionDao.appendTransitions(categoryId, it)
                        } else {
                            transitionDao.replaceTransitions(categoryId, it)
                        }
                        PageStatus(page, it.isNotEmpty(), LoadStatus.Success())
                    }
            }, null)
    }

    override fun clearTransitions(categoryId: String) {
        transitionDao.deleteTransitionsOf(categoryId)
    }
}
