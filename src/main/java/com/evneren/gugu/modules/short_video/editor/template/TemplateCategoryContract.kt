/*
 * Declares the category screen's view-model surface: one refresh action, plus streams of template
 * categories and of loading status.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.data.model.short_video.TemplateCategory
import io.reactivex.Observable

interface TemplateCategoryContract {

    interface Actions {
        fun onRefresh()
    }

    interface Streams {
        fun getCategories(): Observable<List<TemplateCategory>>
        fun getStateStream(): Observable<LoadStatus>
    }
}
