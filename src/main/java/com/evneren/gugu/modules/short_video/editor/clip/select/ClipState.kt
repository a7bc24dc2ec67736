/*
 * Loading status: loading, empty, or failed with a cause that is kept private.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

sealed class ClipState {
    object Loading : ClipState()
    class Failed(private val throwable: Throwable) : ClipState()
    object Empty : ClipState()
}
