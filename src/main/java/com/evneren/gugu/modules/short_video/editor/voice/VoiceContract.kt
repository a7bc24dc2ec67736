/*
 * Pairs a command side, actions, with a read side, queries: VoiceView methods start loads or show
 * a compile result and return nothing, while VoiceRepository exposes each piece of screen state as
 * an RxJava Observable to subscribe to.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.CompileInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import io.reactivex.Observable

interface VoiceContract {
    val actions: VoiceView
    val queries: VoiceRepository

    interface VoiceRepository {
        fun observeVoices(): Observable<List<VoiceInfo>>

        /**
         * Its emissions carry a status and a hasMore flag, which the voice list fragment reads.
         */
        fun observeNetState(): Observable<PageStatus>

        fun observeLoadState(): Observable<LoadStatus>

        fun observeRefreshState(): Observable<LoadStatus>

        fun observeCompileInfo(): Observable<CompileInfo>

        fun observeCategories(): Observable<List<VoiceCategory>>
    }

    interface VoiceView {

        fun showCompileResult(info: CompileInfo)

        fun loadCategories()

        fun refresh()

        fun loadMore()

        fun loadVoices(categoryId: String)
    }
}
