/*
 * Splits the tag picker's view model into two roles. One is the actions the screen calls to record
 * its tab and category choices or to request a load. The other provides the stream of page states
 * the screen observes.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import com.evneren.gugu.app.base.mvvm.PageAndStatus
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.modules.short_video.publish.select_tags.SelectTagsTabView.SelectTab
import io.reactivex.Observable

interface SelectTagsContract {
    interface SelectTagsActions {
        fun switchTab(tab: SelectTab)
        fun selectCategory(category: Category)
        fun selectSubCategory(category: Category)
        fun showLoading()
        fun hideLoading()
    }

    interface UpdatesProvider {
        fun getUpdateStream(): Observable<PageAndStatus<Any>>
    }
}
