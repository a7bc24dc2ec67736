/*
 * Wraps one lazily created MediaPlayer for previewing songs by URL. play() toggles the song
 * already loaded or loads a new one on an io thread, and release() frees the player on an io
 * thread. A load holds the mediaPlayer lock and checks pendingUrl before resetting and after
 * preparing, so a newer play() or a release() makes a stale load stop without starting.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.media.MediaPlayer
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MusicPlayer(private val onPlayStatusChangeListener: () -> Unit, private val onPlayPreparedListener: () -> Unit) {
    val mediaPlayer by lazy { MediaPlayer() }
    private var currentUrl = ""
    private var disposable: Disposable? = null
    /**
     * Written on the calling thread and read by the io-thread load, hence volatile.
     */
    @Volatile
    private var pendingUrl: String? = null

    // The current url toggles pause/start; another url is loaded and played off the main thread
    @Synchronized
    fun play(url: String) {
        if (currentUrl == url) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.start()
            }
        } else {
            disposable?.dispose()
            pendingUrl = url
            // Exceptions thrown by setDataSource or prepare reach the error lambda, which only
            // logs them.
            disposable = Observable.just(url).observeOn(Schedulers.io()).subscribe({
                synchronized(mediaPlayer) {
                    // Example: play(A) then play(B) while A prepares; after prepare, A's load sees
                    // pendingUrl is B and returns without starting.
                    if (pendingUrl != it) return@subscribe
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(it)
                    mediaPlayer.prepare()
                    if (pendingUrl != it) return@subscribe
                    mediaPlayer.setOnCompletionListener({
                        AppLog.infoTagged("janedoe", "播放完成")
                        onPlayStatusChangeListener.invoke()
                    })
                    mediaPlayer.setOnPreparedListener { onPlayPreparedListener.invoke() }
                    currentUrl = it
                    mediaPlayer.start()
                    AppLog.infoTagged("janedoe", "songUrl:" + it)
                }
            }, { e -> AppLog.infoTagged("janedoe", "load failed:$e") })
        }

    }

    fun seekTo(position: Int) {
        // Positions past the duration are ignored: with a 30000 ms song, seekTo(45000) returns
        // without seeking.
        if (mediaPlayer.duration < position) return
        AppLog.infoTagged("janedoe", "seedto:$position")
        mediaPlayer.seekTo(position)
    }

    /**
     * pause() and resume() notify the listener only when the playing state actually changes; the
     * toggle in play() does not notify.
     */
    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            onPlayStatusChangeListener.invoke()
        }
    }

    fun resume() {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            onPlayStatusChangeListener.invoke()
        }
    }

    fun isPlaying(url: String): Boolean {
        return url == currentUrl && mediaPlayer.isPlaying
    }

    fun release() {
        // Clearing pendingUrl makes a load already in progress return at its next check instead of
        // starting.
        pendingUrl = null
        disposable?.dispose()
        // Released off the main thread, which would otherwise wait out a load still preparing.
        Schedulers.io().scheduleDirect { synchronized(mediaPlayer) { mediaPlayer.release() } }

    }
}
