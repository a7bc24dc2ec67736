/*
 * Marks a color load as in progress, shown, or failed.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.color

sealed class ColorState {
    object Loading : ColorState()
    object Content : ColorState()
    class Error(private val throwable: Throwable) : ColorState()
}
