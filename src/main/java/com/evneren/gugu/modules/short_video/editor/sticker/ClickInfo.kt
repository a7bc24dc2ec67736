package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * <pre>
 *     desc   : 点击事件已经携带了一个额外的数据 StickerRes
 * </pre>
 */
data class ClickInfo(
    var position: Int,
    var isLoop: Boolean,
    var resource: StickerRes?
)
