package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * Only Message carries text. Shown and Dismissed are bare signals.
 */
sealed class StickerToastEvent {
    object Shown: StickerToastEvent()
    object Dismissed: StickerToastEvent()
    class Message(val toastMessage: String): StickerToastEvent()
}
