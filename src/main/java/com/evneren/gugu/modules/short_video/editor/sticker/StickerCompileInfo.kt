package com.evneren.gugu.modules.short_video.editor.sticker

import java.io.File

/**
 * 动态贴纸下载文件编译预览实体信息。
 */
data class StickerCompileInfo(
    var url: String?,
    var outputFile: File?,
    var resource: StickerRes?,
    var requestLoop: Boolean,
    var position: Int,
    var width: Int = 0,
    var height: Int = 0,
    var isCafFile: Boolean
)
