/*
 * Declares the template list view-model surface: reload, loadMore and remove actions, plus list,
 * refresh and page-state streams. The lists mix templates with marker values, hence List<Any>.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.TemplateInfo
import io.reactivex.Observable

interface TemplateViewModelContract {

    interface Actions {
        fun reload()

        fun loadMore()

        fun remove(template: TemplateInfo)
    }

    interface Streams {
        fun listStream(): Observable<List<Any>>

        fun refreshStream(): Observable<List<Any>>

        fun stateStream(): Observable<PageStatus>
    }
}
