package com.evneren.gugu.modules.short_video.editor.main.util

import android.graphics.Color
import com.meicam.sdk.NvsColor

/**
 * Converts between the colour strings stored on captions ("#RRGGBB", "#AARRGGBB", "rgb(..)",
 * "rgba(..)", read by ColorParser) and the engine's NvsColor, whose channels run from 0 to 1.
 */
object ColorUtil {
    /**
     * Null or empty text gives null; text ColorParser can't read gives white.
     */
    @JvmStatic
    fun toNvsColor(color: String?): NvsColor? {
        if (color.isNullOrEmpty()) return null
        val argb = ColorParser.parseColor(color)
        return NvsColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, Color.alpha(argb) / 255f)
    }

    @JvmStatic
    fun parseColor(color: String?): NvsColor? = toNvsColor(color)

    /**
     * "#AARRGGBB" of an ARGB int.
     */
    @JvmStatic
    fun fromColorInt(color: Int): String = String.format("#%08X", color)

    /**
     * "#RRGGBB": the alpha is kept apart, in the caption's alpha fields.
     */
    @JvmStatic
    fun toHexString(color: NvsColor): String = String.format("#%06X", toColorInt(color) and 0xFFFFFF)

    /**
     * "#AARRGGBB", as Color.parseColor reads it.
     */
    @JvmStatic
    fun toColorString(color: NvsColor): String = fromColorInt(toColorInt(color))

    private fun toColorInt(color: NvsColor): Int = Color.argb(
        Math.round(color.a * 255), Math.round(color.r * 255), Math.round(color.g * 255), Math.round(color.b * 255)
    )
}
