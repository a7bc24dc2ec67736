/*
 * Outcomes of a first-page load and of a load-more request, with hasMore telling whether another
 * page follows.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

sealed class StickerLoadState {
    object Idle: StickerLoadState()
    object LoadMoreLoading: StickerLoadState()
    class LoadSuccess(val hasMore: Boolean): StickerLoadState()
    class LoadMoreSuccess(val hasMore: Boolean): StickerLoadState()
    class LoadError(val error: Throwable): StickerLoadState()
    class LoadMoreError(val error: Throwable) : StickerLoadState()
}
