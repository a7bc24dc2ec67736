package com.evneren.gugu.modules.short_video.editor.sticker

import java.io.File

/**
 * 动态贴纸下载文件编译预览实体信息。
 */
data class StickerCompileInfo(
    var url: String?,
    var outputFile: File,
    var sticker: StickerRes,
    var repeat: Boolean,
    var index: Int,
    var skipConversion: Boolean,
    var stickerWidth: Int = 0,
    var stickerHeight: Int = 0
)
