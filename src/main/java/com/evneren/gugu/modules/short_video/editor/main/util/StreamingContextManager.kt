package com.evneren.gugu.modules.short_video.editor.main.util

import com.meicam.sdk.NvsStreamingContext
import java.io.File

/**
 * Holds the licence file the editor was opened with and hands out the shared streaming context,
 * initialised with that licence.
 */
object StreamingContextManager {
    private var licence: String? = null

    @JvmStatic
    fun setLicence(licence: String?) {
        this.licence = licence
    }

    /**
     * The licence must be a file that exists.
     */
    @JvmStatic
    fun isLicenceValid(): Boolean {
        val path = licence
        return !path.isNullOrEmpty() && File(path).isFile
    }

    @JvmStatic
    fun obtainContext(): NvsStreamingContext {
        StreamingContextHolder.init(licence ?: "")
        return StreamingContextHolder.instance
    }

    /**
     * Stops the engine and drops every callback the editor registered.
     */
    @JvmStatic
    fun release() {
        if (StreamingContextHolder.isInitialized) {
            StreamingContextHolder.stop()
            StreamingContextHolder.clearCallbacks()
        }
    }
}
