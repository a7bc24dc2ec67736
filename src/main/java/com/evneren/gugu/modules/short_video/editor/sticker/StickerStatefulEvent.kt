package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * <pre>
 *     desc   : 整个 UI 状态管理的处理
 * </pre>
 */
sealed class StickerStatefulEvent {
    /**
     * StickerCharacterView logs this throwable and then shows a retry state.
     */
    class ErrorState(val throwable: Throwable): StickerStatefulEvent()
    object ContentState : StickerStatefulEvent()
    object LoadingState : StickerStatefulEvent()
}
