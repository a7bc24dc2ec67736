/*
 * Holds one app-wide seek position, starting at -1. reset restores -1.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

object SeekPosition {
    var position = -1L
    fun reset() {
        position = -1
    }
}
