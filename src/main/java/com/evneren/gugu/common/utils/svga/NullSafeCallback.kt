/*
 * Forwards SVGA parse results to an optional delegate and does nothing when it is null. Subclasses
 * may extend onComplete and call super to keep forwarding.
 */
package com.evneren.gugu.common.utils.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

open class NullSafeCallback(private val delegate: SVGAParser.ParseCompletion?) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        delegate?.onComplete(videoItem)
    }

    /**
     * Final, so subclasses may only override onComplete.
     */
    final override fun onError() {
        delegate?.onError()
    }
}
