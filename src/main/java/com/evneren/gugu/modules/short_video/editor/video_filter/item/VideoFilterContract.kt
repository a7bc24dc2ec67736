/*
 * Splits the filter view model into inputs and outputs. ViewActions takes paging and selection
 * commands, and DataStreams exposes the effect list, page status and selected filter info as
 * observables for the view to subscribe to.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.lib.rx.NullableWrap
import io.reactivex.Observable

interface VideoFilterContract {

    interface ViewActions {

        fun loadMore()

        fun refresh()

        fun select(itemData: SpecialEffect?)
    }

    interface DataStreams {

        fun effectList(): Observable<List<SpecialEffect>>

        fun viewState(): Observable<PageStatus>

        fun selectedInfo(): Observable<NullableWrap<VideoFilterInfo>>
    }
}
