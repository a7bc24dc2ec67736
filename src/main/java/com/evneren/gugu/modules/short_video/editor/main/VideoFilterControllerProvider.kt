/*
 * Builds a new filter menu view on each call with 0 as its second argument, copies the template
 * flag into it and attaches a VideoFilterListener bound to this provider.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterMenuView

class VideoFilterControllerProvider(val activity: ShortVideoEditorActivity) : () -> VideoFilterMenuView {
    override fun invoke(): VideoFilterMenuView {
        return VideoFilterMenuView(activity, 0).apply {
            fromTemplate = activity.fromTemplate
            onVideoFilterControllerListener = VideoFilterListener(this@VideoFilterControllerProvider)
        }
    }
}
