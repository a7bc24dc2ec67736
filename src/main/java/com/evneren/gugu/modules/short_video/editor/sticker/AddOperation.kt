/*
 * Holds one private flag that defaults to true; data-class equality compares it.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

data class AddOperation(private val isAiPicture: Boolean = true)
