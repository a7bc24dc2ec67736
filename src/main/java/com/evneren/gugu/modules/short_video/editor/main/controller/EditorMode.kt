package com.evneren.gugu.modules.short_video.editor.main.controller

/**
 * What the editor is busy with; NONE means no menu edit is in progress.
 */
enum class EditorMode {
    NONE
}
