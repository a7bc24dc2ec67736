package com.evneren.gugu.modules.short_video.editor.main.widget

import android.widget.ImageView
import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.edit.CaptionEditor
import com.evneren.gugu.modules.short_video.editor.main.edit.StickerTimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.lib.base.AppLog
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import io.reactivex.functions.Consumer

class VideoEditorPreviewView {

    private object StopStreamingConsumer : Consumer<Any> {
        override fun accept(o: Any) {
            val streamingContext = StreamingContextHolder.instance
            // Only a playing engine is stopped. Any other state, or no context at all, is left
            // untouched.
            if (streamingContext?.streamingEngineState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                streamingContext.stop()
            }
        }
    }

    private object FingersZoomTracker : DrawRect.OnStartZoomListener {
        override fun onZoomStart() {
            // Zoom start is reported as a page event for material finger zooming.
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_fingers_zoom,115")
        }
    }

    private val presenter2 by lazy {
        getEditorPresenter(this) {
            val timelineWrapper = TimelineManager.getTimelineWrapper()
            StickerTimelineManager(timelineWrapper)
        }
    }
    private val captionEditor by getEditorPresenter(this) {
        val timelineWrapper = TimelineManager.getTimelineWrapper()
        CaptionEditor(timelineWrapper)
    }


    inner class StreamingStateCallback : NvsStreamingContext.StreamingEngineCallback {
        override fun onFirstVideoFramePresented(timeline: NvsTimeline?) {
            AppLog.error("setStreamingEngineCallback")
        }

        override fun onStreamingEngineStateChanged(nvsState: Int) {
            // While a sticker or caption is being edited, engine state changes do not swap the
            // play button icon.
            if (!state.isEditSticker && !state.isEditCaption) {
                if (nvsState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.icon_pause_44)
                } else {
                    findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.short_video_editor_main_selector_btn_play)
                }
            }
        }
    }

    inner class PlaybackCallbackImpl : NvsStreamingContext.PlaybackCallback {
        override fun onPlaybackStopped(p0: NvsTimeline?) {

        }
        override fun onPlaybackEOF(p0: NvsTimeline?) {
            // At end of stream the preview jumps back to playbackPosition and reports that
            // position before signalling completion.
            seekTo(playbackPosition)
            callback?.onSeekProgress(playbackPosition)
            onPlaybackCompleted()
            // During sticker editing, the last sticker kept in EditorState is selected again once
            // playback ends.
            if (state.isEditSticker) {
                val stickerInfo = EditorState.getInstance().lastSticker
                stickerInfo?.run(::setSelectedSticker)
            }
        }

        override fun onPlaybackPreloadingCompletion(p0: NvsTimeline?) {

        }
    }

    inner class TimelinePositionCallback : NvsStreamingContext.PlaybackCallback2 {
        override fun onPlaybackTimelinePosition(timeline: NvsTimeline, timeStamp: Long) {
            // This runs on each position update during playback. The time label and the listener
            // get the same timestamp.
            updateTimeLabel(timeStamp, timeline.duration)
            callback?.onSeekProgress(timeStamp)
        }
    }
}
