package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * Only ToastMessage carries text. Shown and Dismissed are bare signals.
 */
sealed class StickerToastEvent {
    object Shown: StickerToastEvent()
    object Dismissed: StickerToastEvent()
    class ToastMessage(val toastMessage: String): StickerToastEvent()
}
