package com.evneren.gugu.modules.short_video.detail

/**
 * What the detail screen asks of the holder that shows the playing video.
 */
interface PlayerControl {
    fun reload()
    fun setLooping(looping: Boolean)
    fun pause()
    fun play()
    fun stop()
    fun isPlaying(): Boolean
    fun isPrepared(): Boolean
    fun isLooping(): Boolean
    fun setMuted(muted: Boolean)
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun release()
}
