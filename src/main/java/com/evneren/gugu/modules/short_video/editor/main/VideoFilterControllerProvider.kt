package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterControllerView

/**
 * Builds a new filter controller view each time it is invoked. The view's listener holds this
 * provider, not the activity.
 */
class VideoFilterControllerProvider(val activity: ShortVideoEditorActivity) : () -> Any {
    override fun invoke(): Any {
        return VideoFilterControllerView(activity).apply {
            fromTemplate = activity.fromTemplate
            setOnVideoFilterControllerListener(VideoFilterListener(this@VideoFilterControllerProvider))
        }
    }
}
