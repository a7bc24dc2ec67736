package com.evneren.gugu.common.utils.svga

import com.opensource.svgaplayer.e
import com.opensource.svgaplayer.g

/**
 * Forwards both callbacks, dropping them when delegate is null.
 */
open class NullSafeCallback(private val delegate: e.b_2?) : e.b_2 {

    override fun a(videoItem: g) {
        delegate?.a(videoItem)
    }

    /**
     * Final, so subclasses may only override the one-argument a.
     */
    final override fun a() {
        delegate?.a()
    }
}
