/*
 * Lists the three load phases reported to the filter panel, with errors keeping their cause
 * privately.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

sealed class VideoFilterState {
    object LoadingState : VideoFilterState()
    object ContentState : VideoFilterState()
    class ErrorState(private val error: Throwable) : VideoFilterState()
}
