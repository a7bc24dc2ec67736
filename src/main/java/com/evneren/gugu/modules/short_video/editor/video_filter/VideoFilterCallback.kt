/*
 * Hooks by which the filter panel reports a dismissal, a confirmed filter, or an applied filter
 * and its end point.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo

interface VideoFilterCallback {
    fun onDismissed(currentPoint: Long)
    fun onFilterConfirmed(info: VideoFilterInfo?, currentPoint: Long)
    fun onFilterApplied(info: VideoFilterInfo?, currentPoint: Long, outPoint: Long)
}
