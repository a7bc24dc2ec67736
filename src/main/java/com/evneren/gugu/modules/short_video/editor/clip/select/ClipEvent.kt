/*
 * One-off signals sent through events(): show a toast, refresh, or dismiss.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

sealed class ClipEvent {
    class ToastEvent(val message: String) : ClipEvent()
    object Refresh : ClipEvent()
    object Dismiss : ClipEvent()
}
