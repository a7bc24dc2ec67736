/*
 * Takes the exported video path, hides the loading state and stores the path on the activity. It
 * then opens the publish screen with the path, the cover, a capped duration and the activity's
 * source flags.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity

import io.reactivex.functions.Consumer

import kotlin.math.min

class PublishConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        // Unchecked cast: any event that is not a String throws before loading is hidden.
        val videoPath = t as String
        activity.hideLoading()
        activity.videoPath = videoPath
        // The duration argument is videoTrack.duration divided by 1000, capped at 600000 (10 * 60
        // * 1000); for example, 90,000,000 gives 90,000, which is below the cap.
        PublishShortVideoActivity.startFromEditor(
                activity.hostContext,
                activity.videoPath,
                activity.coverPath,
                min(activity.videoTrack.duration / 1000, 10 * 60 * 1000L),
                // The picked cover came from the first frame unless another frame was chosen.
                activity.coverPath.isEmpty() || activity.fromEditorFlag,
                activity.fromTemplate,
                activity.biUniqueId
        )
    }


}
