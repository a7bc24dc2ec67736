/*
 * Lists the states a scene screen can be in: idle, empty, or an error carrying its Throwable.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene

sealed class SceneState {
    object SceneStateIdle : SceneState()
    object SceneStateEmpty : SceneState()
    class SceneStateError(val error: Throwable) : SceneState()
}
