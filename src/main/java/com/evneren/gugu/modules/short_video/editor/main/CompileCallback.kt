package com.evneren.gugu.modules.short_video.editor.main

import android.text.TextUtils
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.lib.base.ToastUtils
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import java.util.concurrent.TimeUnit

/**
 * Only failure and the publish launch hide the loading indicator. The empty-title branch leaves it
 * visible.
 */
internal class CompileCallback(private val activity: ShortVideoEditorActivity) : NvsStreamingContext.CompileCallback {
    override fun onCompileFailed(timeline: NvsTimeline?) {
        activity.hideLoading()
        ToastUtils.show("生成视频失败")
    }

    override fun onCompileFinished(timeline: NvsTimeline?) {
        // With no cover picked, the view model grabs the first frame; its file comes back through
        // toastEvents, whose consumer opens the publish screen.
        if (TextUtils.isEmpty(activity.coverPath)) {
            activity.viewModel.editorView.setDuration(0)
        } else {
            activity.hideLoading()
            // duration is capped at ten minutes
            PublishShortVideoActivity.startFromEditor(
                    activity.hostContext,
                    activity.videoPath,
                    activity.coverPath,
                    Math.min(activity.videoTrack.duration / 1000, TimeUnit.MINUTES.toMillis(10)),
                    activity.coverPath.isEmpty() || activity.fromEditorFlag,
                    activity.fromTemplate,
                    activity.biUniqueId
            )
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {}
}
