package com.evneren.gugu.common.utils.emoji

import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.EmojiUtils
import com.vanniktech.emoji.ios.IosEmojiProvider

object TextSegmenter {

    /**
     * Runs once, before the first segment call on this object.
     */
    init {
        EmojiManager.install(IosEmojiProvider())
    }

    @JvmStatic
    fun segment(text: String?): List<TextSegment> {
        // Null and empty text both return an empty list without calling EmojiUtils.
        if (text.isNullOrEmpty()) {
            return emptyList()
        }
        val segments = EmojiUtils.emojis(text)
        val result = ArrayList<TextSegment>(segments.size)
        for (e in segments) {
            // A segment with no emoji gets empty unicode and resource 0.
            result.add(TextSegment(e.start, e.end, e.emoji?.unicode ?: "", e.emoji?.resource ?: 0))
        }
        return result
    }
}
