/*
 * Lets colour and none items read and change one selection.
 */
package com.evneren.gugu.modules.short_video.editor.caption

internal interface ColorSelectionListener {
    fun isSelected(position: Int): Boolean
    fun onColorChanged(position: Int, color: Int)
}
