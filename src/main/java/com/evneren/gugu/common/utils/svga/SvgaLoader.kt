package com.evneren.gugu.common.utils.svga

import com.evneren.lib.core.app.AppUtils
import com.opensource.svgaplayer.e
import com.opensource.svgaplayer.g
import java.net.URL

object SvgaLoader {

    /**
     * Built on first use, so the application must exist by then.
     */
    private val parser: e by lazy { e(AppUtils.getApplication().applicationContext) }

    @JvmStatic
    fun load(path: String?, callback: e.b_2) {
        if (path.isNullOrBlank()) {
            callback.a()
            return
        }
        // The global loading animation is parsed once, then served from loadingEntity.
        if (path == "anim/global_loading_340.svga" && loadingEntity != null) {
            callback.a(loadingEntity!!)
            return
        }
        parser.a(path, object : NullSafeCallback(callback) {
            override fun a(videoItem: g) {
                super.a(videoItem)
                // Cached only on the one-argument a; the no-argument a stores nothing, so the next
                // call parses again.
                if (path == "anim/global_loading_340.svga") {
                    loadingEntity = videoItem
                }
            }
        })
    }

    @JvmStatic
    fun load(url: URL?, callback: e.b_2) {
        if (url == null) {
            callback.a()
            return
        }
        parser.a(url, callback)
    }

    // Cached entity of the global loading animation
    private var loadingEntity: g? = null
}
