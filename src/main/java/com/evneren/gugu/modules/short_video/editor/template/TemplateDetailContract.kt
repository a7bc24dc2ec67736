/*
 * Declares the template detail view-model surface. Two actions take a TemplateInfo, and four
 * streams carry the detail, the JSON entry and a separate LoadStatus for each.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.data.model.short_video.TemplateDetail
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import io.reactivex.Observable

interface TemplateDetailContract {

    interface Actions {
        fun useTemplate(template: TemplateInfo)
        fun loadDetail(template: TemplateInfo)
    }

    interface Streams {
        fun templateJson(): Observable<TemplateJsonEntry>
        fun useTemplateStatus(): Observable<LoadStatus>

        fun templateDetail(): Observable<TemplateDetail>
        fun detailStatus(): Observable<LoadStatus>
    }
}
