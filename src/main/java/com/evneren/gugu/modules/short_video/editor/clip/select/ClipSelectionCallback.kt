/*
 * Lets a holder mark a clip as selected or not, and ask for that mark.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

interface ClipSelectionCallback {
    fun setSelected(clip: ClipImageData, selected: Boolean)
    fun isSelected(clip: ClipImageData): Boolean
}
