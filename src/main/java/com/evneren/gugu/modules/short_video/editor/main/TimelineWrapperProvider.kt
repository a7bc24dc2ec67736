/*
 * Returns TimelineManager's current timeline wrapper on each invoke() call, typed as Any?.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager

internal object TimelineWrapperProvider : () -> Any? {
    override fun invoke(): Any? = TimelineManager.getTimelineWrapper()
}
