/*
 * A closed set of toast states in which only the warning and error kinds carry message text.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

sealed class ToastState {

    object Dismissed : ToastState()
    class Hidden : ToastState()
    class WarningToast(val message: String) : ToastState()
    class ErrorToast(val message: String) : ToastState()
}
