package com.evneren.gugu.common.utils.emoji

import com.vanniktech.emoji.b.b_2
import com.vanniktech.emoji.c_2
import com.vanniktech.emoji.h

object TextSegmenter {

    /**
     * Runs once, before the first segment call on this object.
     */
    init {
        c_2.a(b_2())
    }

    @JvmStatic
    fun segment(text: String?): List<TextSegment> {
        // Null and empty text both return an empty list without calling h.
        if (text.isNullOrEmpty()) {
            return emptyList()
        }
        val segments = h.a(text)
        val result = ArrayList<TextSegment>(segments.size)
        for (e in segments) {
            // A segment with no e.c gets empty unicode and resource 0.
            result.add(TextSegment(e.a, e.b, e.c?.a ?: "", e.c?.b ?: 0))
        }
        return result
    }
}
