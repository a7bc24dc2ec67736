/*
 * Fetches the timeline wrapper from TimelineManager anew on every call, so callers get whichever
 * wrapper is current at that moment.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineWrapper

object TimelineManagerProvider : () -> TimelineWrapper {
    override fun invoke(): TimelineWrapper {
        return TimelineManager.getTimelineWrapper()
    }
}
