package com.evneren.gugu.modules.short_video.editor.main.util

import com.meicam.sdk.NvsTimeline

/**
 * The editor's timeline: the one TimelineManager shares, read on first use.
 */
class TimelineHolder {
    val timeline: NvsTimeline by lazy { TimelineManager.getTimeline() }
}
