/*
 * Pairs an input side, told when a compiled sticker is added or removed, with an output side
 * exposing streams of loaded and converted compiled stickers.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import io.reactivex.Observable

interface StickerDataContract {
    val input: StickerActionListener
    val output: StickerStreamProvider

    /**
     * 动作监听
     */
    interface StickerActionListener {
        fun onStickerAdded(stickerCompile: StickerCompileInfo)
        fun onStickerRemoved(stickerCompile: StickerCompileInfo)
    }

    /**
     * 事件流提供者
     */
    interface StickerStreamProvider {
        fun stickerLoaded(): Observable<StickerCompileInfo>
        fun stickerConverted(): Observable<StickerCompileInfo>
    }
}
