/*
 * Decodes SVGA animations from an asset path or a URL, using one shared SVGAParser. A null or
 * blank path, or a null URL, reports onError at once without parsing. The global loading animation
 * is kept in memory after its first successful asset decode, so later loads of that path complete
 * at once. URL loads are never cached.
 */
package com.evneren.gugu.common.utils.svga

import com.evneren.lib.device.AppContext
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

object SvgaLoader {

    /**
     * Built on the first load call, so AppContext must already hold the application by then.
     */
    private val parser: SVGAParser by lazy { SVGAParser(AppContext.getApplication().applicationContext) }

    @JvmStatic
    fun load(path: String?, callback: SVGAParser.ParseCompletion) {
        if (path.isNullOrBlank()) {
            callback.onError()
            return
        }
        // On a cache hit, onComplete runs on the caller's thread before load returns.
        if (path == "anim/global_loading_340.svga" && loadingEntity != null) {
            callback.onComplete(loadingEntity!!)
            return
        }
        // The wrapper overrides only onComplete because onError is final; it forwards the error to
        // callback unchanged.
        parser.decodeFromAssets(path, object : NullSafeCallback(callback) {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                super.onComplete(videoItem)
                // Cached only on onComplete; onError stores nothing, so the next
                // call parses again.
                if (path == "anim/global_loading_340.svga") {
                    loadingEntity = videoItem
                }
            }
        })
    }

    @JvmStatic
    fun load(url: URL?, callback: SVGAParser.ParseCompletion) {
        if (url == null) {
            callback.onError()
            return
        }
        // The callback goes straight to the parser with no wrapper and no caching.
        parser.decodeFromURL(url, callback)
    }

    // Cached entity of the global loading animation
    private var loadingEntity: SVGAVideoEntity? = null
}
