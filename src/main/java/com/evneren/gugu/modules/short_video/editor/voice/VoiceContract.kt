package com.evneren.gugu.modules.short_video.editor.voice

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.CompileInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import io.a.l

/**
 * VoiceRepository exposes the streams to observe. VoiceView holds the commands that trigger loads.
 */
interface VoiceContract {

    interface VoiceRepository {
        fun observeVoices(): l<List<VoiceInfo>>

        /**
         * The list page reads the load status and hasMore from each PageStatus.
         */
        fun observeNetState(): l<PageStatus>

        fun observeLoadState(): l<LoadStatus>

        fun observeRefreshState(): l<LoadStatus>

        fun observeCompileInfo(): l<CompileInfo>

        fun observeCategories(): l<List<VoiceCategory>>
    }

    interface VoiceView {

        fun showCompileResult(info: CompileInfo)

        fun loadCategories()

        fun refresh()

        fun loadMore()

        fun loadVoices(categoryId: String)
    }
}
