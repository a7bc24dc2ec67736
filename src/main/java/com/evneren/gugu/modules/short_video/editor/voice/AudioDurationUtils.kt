/*
 * Returns an audio file's length in milliseconds by opening a temporary MediaPlayer, or 0 for a
 * missing context, path or file.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils

import java.io.File

object AudioDurationUtils {
    fun getAudioDuration(context: Context?, path: String): Int {
        if (context == null || TextUtils.isEmpty(path)) return 0
        val audio = File(path)
        if (!audio.exists()) return 0
        var mediaPlayer: MediaPlayer? = null
        return try {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(path))
            mediaPlayer?.duration ?: 0
        } finally {
            // Released in finally so the native player is freed even when reading the duration
            // throws.
            mediaPlayer?.release()
        }
    }
}
