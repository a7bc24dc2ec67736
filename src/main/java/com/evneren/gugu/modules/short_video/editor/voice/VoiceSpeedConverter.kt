/*
 * Converts slider progress to speed and back. Progress 100 gives (200×1.5/300)+0.5 = 1.5, and
 * toInt truncates the reverse result.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import kotlin.jvm.JvmStatic

// progress -100..200 maps linearly onto speed 0.5..2.0
object VoiceSpeedConverter {

    @JvmStatic
    fun speedFromProgress(progress: Int): Float =
        ((progress + 100) * 1.5f / (300f) + 0.5f)

    @JvmStatic
    fun progressFromSpeed(speed: Float): Int =
        ((speed - 0.5f) * 300f / 1.5f - 100f).toInt()
}
