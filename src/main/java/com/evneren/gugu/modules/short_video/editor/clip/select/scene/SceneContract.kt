/*
 * Declares the reload action and the two streams, category lists and scene state, that a scene
 * screen exposes.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene

import com.evneren.gugu.data.model.menu.MenuClassify
import io.reactivex.Observable

interface SceneContract {
    interface SceneActions {
        fun reload()
    }

    interface SceneDataSource {
        fun getClassifies(): Observable<List<MenuClassify>>

        fun getState(): Observable<SceneState>
    }
}
