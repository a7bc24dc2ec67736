/*
 * Declares a contract that pairs a data source, which exposes video filter state and menu
 * classifies as Rx Observables, with a callback signalled when loading completes.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import com.evneren.gugu.data.model.menu.MenuClassify
import io.reactivex.Observable

interface VideoFilterContract {
    val streams: VideoFilterDataSource
    val refresher: VideoFilterLoadCallback
    interface VideoFilterLoadCallback {
        fun onComplete()
    }

    interface VideoFilterDataSource {
        fun getVideoFilters(): Observable<VideoFilterState>

        fun getMenuClassifies(): Observable<List<MenuClassify>>
    }
}
