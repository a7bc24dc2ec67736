package com.evneren.gugu.modules.short_video.editor.music.view

/**
 * Load state of a list page.
 */
enum class LoadState {
    //空
    Empty,
    /**网络错误 */
    NetErr,
    //加载中
    Loading,
    //成功
    Success
}
