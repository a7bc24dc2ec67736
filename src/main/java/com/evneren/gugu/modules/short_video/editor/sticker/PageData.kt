package com.evneren.gugu.modules.short_video.editor.sticker

/**
 * The defaults start currentPage below lastPage (0 against 1).
 */
data class PageData(
    var lastPage: Int = 1,
    var currentPage: Int = 0
)
