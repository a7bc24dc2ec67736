package com.evneren.gugu.module.editor

/**
 * Two editor kinds, comic creation and video editing, with no attached values.
 */
enum class EditorType {
    /**
     * 创作漫画
     */
    CreateComic,

    /**
     * 视频剪辑
     */
    VideoEdit
}
