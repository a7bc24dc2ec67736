/*
 * Splits the AI scene screen's interface into actions that the view calls and Rx streams that it
 * observes for pictures, paging status, created AI info and one-off events.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import io.reactivex.Observable

interface AiSceneContract {

    interface AiSceneActions {
        fun load()
        fun loadMore()
        fun refresh()
    }

    interface AiSceneStreams {
        fun pictures(): Observable<List<AiPicture>>
        fun pageStatus(): Observable<PageStatus>
        fun createdInfo(): Observable<AiInfo>
        fun events(): Observable<AiSceneEvent>
    }
}
