/*
 * Holds the process-wide NvsStreamingContext used by the installer and timeline code. init creates
 * it from a license file, and does nothing while a context is already cached. instance fetches and
 * caches the SDK's own instance on demand, and reset drops the cache. stop and clearCallbacks act
 * on whichever context is found.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.evneren.lib.device.AppContext
import com.meicam.sdk.NvsStreamingContext

/**
 * Caches the streaming context. It falls back to the SDK's getInstance when init was never called
 * here.
 */
object StreamingContextHolder {
    private var initialized = false
    private var streamingContext: NvsStreamingContext? = null

    @JvmStatic
    fun init(licenseFilePath: String) {
        if (streamingContext != null) return
        initialized = true
        streamingContext = NvsStreamingContext.init(AppContext.getApplication(), licenseFilePath, 0)
    }

    @JvmStatic
    val isInitialized: Boolean get() {
        // Checks the cached context or the SDK's instance without caching the latter, so it can be
        // true before init is called here.
        return (streamingContext ?: NvsStreamingContext.getInstance()) != null
    }

    @JvmStatic
    val instance: NvsStreamingContext get() {
        if (streamingContext == null) {
            // Double-checked so that concurrent first calls lock only while the cache is empty.
            synchronized(StreamingContextHolder::class.java) {
                if (streamingContext == null) {
                    streamingContext = NvsStreamingContext.getInstance()
                }
            }
        }
        // Throws when neither init nor the SDK has produced a context.
        return streamingContext ?: throw IllegalStateException("You should execute `init()`")
    }

    /**
     * Drops the cached context; the next use fetches it again.
     */
    @JvmStatic
    fun reset() {
        streamingContext = null
    }

    @JvmStatic
    fun stop() {
        // Goes through instance, so it throws IllegalStateException when no context exists.
        instance.stop()
    }

    @JvmStatic
    fun clearCallbacks() {
        // Unlike stop, this does nothing when no context exists, and it does not fill the cache.
        val context = streamingContext ?: NvsStreamingContext.getInstance()
        if (context != null) {
            context.setCaptureDeviceCallback(null)
            context.setCapturedVideoFrameGrabberCallback(null)
            context.setCaptureRecordingStartedCallback(null)
            context.setCaptureRecordingDurationCallback(null)
            context.setPlaybackCallback(null)
            context.setCompileCallback(null)
            context.setStreamingEngineCallback(null)
            context.setTimelineTimestampCallback(null)
            context.setCompileCallback2(null)
            context.setCompileFloatProgressCallback(null)
            context.setPlaybackCallback2(null)
            context.setPlaybackDelayCallback(null)
            context.setPlaybackExceptionCallback(null)
            context.setHardwareErrorCallback(null)
        }
    }
}
