package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * Every finished load says whether more can follow. Results and errors for a first load are kept
 * apart from those for a load-more.
 */
sealed class StickerLoadState {
    object Idle: StickerLoadState()
    object Loading: StickerLoadState()
    class Loaded(val canLoadmore: Boolean): StickerLoadState()
    class LoadedMore(val canLoadmore: Boolean): StickerLoadState()
    class Error(val throwable: Throwable): StickerLoadState()
    class LoadMoreError(val throwable: Throwable) : StickerLoadState()
}
