/*
 * Keeps a single TimelineWrapper and hands out its timeline, creating it through the streaming
 * context on first request. The size given on that first call (540x720 by default) fixes the
 * resolution. Later calls return the cached timeline whatever size they pass, until release
 * removes it from the SDK and clears the cache. The ensure methods reuse or append tracks on any
 * timeline.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack

object TimelineManager {
    private var timelineWrapper: TimelineWrapper? = null

    private fun createTimeline(imageWidth: Int, imageHeight: Int): TimelineWrapper {
        val videoResolution = NvsVideoResolution()
        videoResolution.imageWidth = imageWidth
        videoResolution.imageHeight = imageHeight
        // Square pixels, 25 fps and 44100 Hz stereo audio are fixed for every timeline created
        // here.
        videoResolution.imagePAR = NvsRational(1, 1)
        val videoFps = NvsRational(25, 1)
        val audioResolution = NvsAudioResolution()
        audioResolution.sampleRate = 44100
        audioResolution.channelCount = 2
        // A null timeline from the SDK becomes IllegalStateException; instance also throws when no
        // context exists.
        val nvsTimeline = StreamingContextHolder.instance.createTimeline(videoResolution, videoFps, audioResolution)
            ?: throw IllegalStateException()
        nvsTimeline.enableRenderOrderByZValue(true)
        val wrapper = TimelineWrapper(nvsTimeline)
        timelineWrapper = wrapper
        return wrapper.also {
            timelineWrapper = it
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getTimeline(imageWidth: Int = 540, imageHeight: Int = 720): NvsTimeline {
        return getOrCreateWrapper(imageWidth, imageHeight).timeline
    }

    @JvmStatic
    fun getTimelineWrapper(): TimelineWrapper {
        return getOrCreateWrapper(540, 720)
    }

    private fun getOrCreateWrapper(imageWidth: Int, imageHeight: Int): TimelineWrapper {
        return timelineWrapper ?: createTimeline(imageWidth, imageHeight)
    }

    @JvmStatic
    fun release() {
        timelineWrapper?.let { wrapper ->
            NvsStreamingContext.getInstance().removeTimeline(wrapper.timeline)
            timelineWrapper = null
        }
    }

    @JvmStatic
    fun ensureVideoTrack(timeline: NvsTimeline): NvsVideoTrack {
        return if (timeline.videoTrackCount() == 0) {
            timeline.appendVideoTrack()
        } else {
            timeline.getVideoTrackByIndex(0)
        }
    }

    @JvmStatic
    fun ensureAudioTrack(timeline: NvsTimeline): NvsAudioTrack? {
        return if (timeline.audioTrackCount() == 0) {
            timeline.appendAudioTrack()
        } else {
            timeline.getAudioTrackByIndex(0)
        }
    }

    @JvmStatic
    fun ensureSecondAudioTrack(timeline: NvsTimeline): NvsAudioTrack? {
        // With no audio tracks, two are appended and the second append's result is returned. With
        // one track, a second is appended. Otherwise index 1 is returned.
        return if (timeline.audioTrackCount() == 0) {
            timeline.appendAudioTrack()
            timeline.appendAudioTrack()
        } else if (timeline.audioTrackCount() == 1) {
            timeline.appendAudioTrack()
        } else {
            timeline.getAudioTrackByIndex(1)
        }
    }
}
