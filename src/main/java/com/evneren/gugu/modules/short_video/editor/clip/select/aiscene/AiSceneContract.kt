package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import io.reactivex.Observable

/**
 * Splits the screen's API into actions the UI calls and streams the UI observes.
 */
interface AiSceneContract {

    interface AiSceneActions {
        fun onCancel()
        fun onRetry()
        fun onCreate()
    }

    /**
     * getPictures emits the full accumulated list each time, not just the latest page.
     */
    interface AiSceneStreams {
        fun getPictures(): Observable<List<AiPicture>>
        fun getPageState(): Observable<PageStatus>
        fun getCreateResult(): Observable<AiInfo>
        fun getUiEvents(): Observable<AiSceneEvent>
    }
}
