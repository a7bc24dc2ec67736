/*
 * Wraps a Glide request manager and a target so a caller can later release that load through the
 * generic ImageLoaderTarget interface.
 */
package com.evneren.gugu.common.imageloader.glide

import com.bumptech.glide.request.target.Target
import com.evneren.gugu.common.imageloader.ImageLoaderTarget
import java.lang.ref.WeakReference

class GlideImageLoaderTarget(glideRequests: GlideRequests, thumbnail: Target<*>) : ImageLoaderTarget {
    private val weakGlideRequests = WeakReference(glideRequests)
    private val weakTarget = WeakReference<Target<*>>(thumbnail)

    override fun clear() {
        // The call is skipped if the request manager has been collected; if only the target is
        // gone, null is passed on.
        weakGlideRequests.get()?.clear(weakTarget.get())
    }
}
