package com.evneren.gugu.modules.short_video.editor.clip.select

import android.content.Context
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import io.a.l

interface ClipSelectContract {
    /**
     * Load state and the clip list come from separate getters, so an Empty or Failed state arrives
     * apart from the list.
     */
    interface ClipSelectDataSource {
        fun getDraftInfo(): l<DraftInfo>
        fun getTabs(): l<List<ClipTab>>
        fun getLoadState(): l<ClipState>
        fun getClips(): l<List<ClipImageData>>
        fun getEvents(): l<ClipEvent>
    }

    interface ClipSelectView {
        fun showClips(clips: List<ClipImageData>)
        fun openAlbum(context: Context)
        fun openDraft(draftId: Long, context: Context)
        fun refresh()
    }
}
