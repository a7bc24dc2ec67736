/*
 * Holds one emoji match in text: its start and end offsets plus the emoji's unicode and resource.
 */
package com.evneren.gugu.common.utils.emoji

data class TextSegment(
    @JvmField val start: Int,
    @JvmField val end: Int,
    private val unicode: String,
    private val resource: Int
) {

    private constructor() : this(0, 0, "", 0)

    override fun toString(): String =
        "Emoji(start=$start, end=$end, unicode=$unicode, resource=$resource)"
}
