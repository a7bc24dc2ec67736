package com.evneren.gugu.modules.short_video.editor.video_filter

import com.evneren.gugu.data.model.menu.MenuClassify
import io.a.l

interface VideoFilterContract {
    interface VideoFilterLoadCallback {
        fun onComplete()
    }

    /**
     * Supplies the filter states and the menu categories shown with them.
     */
    interface VideoFilterDataSource {
        fun getVideoFilters(): l<VideoFilterState>

        fun getMenuClassifies(): l<List<MenuClassify>>
    }
}
