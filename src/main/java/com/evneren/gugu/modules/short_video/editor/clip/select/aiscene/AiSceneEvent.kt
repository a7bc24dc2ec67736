/*
 * One-off view signals: a toast text, plus loading start and finish.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene

sealed class AiSceneEvent {

    class ShowToast(val toastMessage: String): AiSceneEvent()

    object LoadFinish: AiSceneEvent()

    object Loading: AiSceneEvent()
}
