/*
 * Provides a FrameLayout that hosts an ExoPlayer UI view and the SimpleExoPlayer it creates in
 * init. Player events pass through one internal listener to optional lambdas that callers set
 * later. Media comes from MediaSourceFactory.createMediaSource(uri, key), and loadSource() and
 * prepareVideo() differ in whether they stop first and whether they start playback. Each control
 * call goes through the nullable player, so after release() these calls do nothing and the getters
 * return their defaults.
 */
package com.evneren.gugu.common.player

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.evneren.gugu.player.R

class PlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, playerViewType: Int = 0
) : FrameLayout(context, attrs, 0), Player.EventListener {
    /**
     * This is the inflated ExoPlayer UI view that renders the player, added to this layout filling
     * it.
     */
    private val playerView: com.google.android.exoplayer2.ui.PlayerView

    //ExoPlayer
    var player: ExoPlayer? = null
        /**
         * Becomes null after release(), and nothing in this class creates a new one.
         */
        private set

    //播放事件通知
    private var playStateListener: ((Boolean, Int) -> Unit)? = null
    /**
     * Each of these fields is read when its event fires, so a listener set after init still
     * receives later events. A null field drops the event.
     */
    private var seekCompletedListener: (() -> Unit)? = null
    private var playErrorListener: ((ExoPlaybackException) -> Unit)? = null
    private var timelineListener: ((Timeline, Int) -> Unit)? = null
    /**
     * Public, unlike the other listeners, which are set only through the setOn… methods.
     */
    var positionDiscontinuityListener: ((Int) -> Unit)? = null

    init {
        // 0: choose by SDK version, 2: SurfaceView, any other value: TextureView
        val layoutId = when (playerViewType) {
            0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                R.layout.player_surface_view
            } else {
                R.layout.player_texture_view
            }
            2 -> R.layout.player_surface_view
            else -> R.layout.player_texture_view
        }
        // Inflated without a parent and attached later by addView.
        val inflate = inflate(context, layoutId, null) as com.google.android.exoplayer2.ui.PlayerView
        playerView = inflate

        // 1. Create a bandwidth meter
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

        // 2. Create the player
        player = SimpleExoPlayer.Builder(context)
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()))
            .setLoadControl(DefaultLoadControl())
            .build()

        // A single forwarding listener is registered, and each callback hands its arguments to the
        // matching lambda field.
        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                playStateListener?.invoke(playWhenReady, playbackState)
            }

            override fun onSeekProcessed() {
                super.onSeekProcessed()
                seekCompletedListener?.invoke()
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                playErrorListener?.invoke(error)
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
                timelineListener?.invoke(timeline, reason)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                positionDiscontinuityListener?.invoke(reason)
            }
        })

        playerView.player = player

        // -1 for both width and height is MATCH_PARENT.
        addView(playerView, -1, -1)
    }

    //ExoPlayer
    private fun loadSource(uri: Uri?, key: String) {
        if (uri == null) {
            return
        }
        stop()
        val mediaSource = MediaSourceFactory.createMediaSource(uri, key)

        player?.prepare(mediaSource)
    }

    //准备播放视频
    fun prepareVideo(videoUrl: String, key: String) {
        val uri = Uri.parse(videoUrl)
        val hlsMediaSource1 = MediaSourceFactory.createMediaSource(uri, key)
        player?.playWhenReady = true
        player?.prepare(hlsMediaSource1)
    }

    //开始播放
    fun play() {
        // play() and resume() are identical. They only set playWhenReady when the player is not
        // already playing.
        if (player != null && !player!!.isPlaying) {
            player?.playWhenReady = true
        }
    }

    //开始播放
    fun resume() {
        if (player != null && !player!!.isPlaying) {
            player?.playWhenReady = true
        }
    }

    //暂停播放
    fun pause() {
        if (player != null && player!!.playWhenReady) {
            player?.playWhenReady = false
        }
    }

    //停止播放
    fun stop() {
        // stop(true) also resets the player, dropping its media and position.
        player?.stop(true)
    }

    //调整进度
    fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    //设置音量
    fun setVolume(volume: Float) {
        // Has no effect if the player exposes no audio component.
        player?.audioComponent?.volume = volume
    }

    //设置内容显示方式
    fun setResizeMode(resizeMode: Int) {
        playerView.resizeMode = resizeMode
    }

    //设置是否循环播放
    fun setLooping(looping: Boolean) {
        // When looping, the whole playlist repeats.
        player?.repeatMode = if (looping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    //播放时保持屏幕常亮
    fun setKeepScreenOnWhilePlaying(keepScreenOn: Boolean) {
        playerView.keepScreenOn = keepScreenOn
    }

    //播放状态
    val playerState: Int
        get() = player?.playbackState ?: Player.STATE_IDLE

    //是否正在播放
    val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    //获取视频总时长
    val duration: Long
        get() = player?.duration ?: 0

    //获取视频当前位置
    val currentPosition: Long
        get() = player?.currentPosition ?: 0

    //获取视频缓冲的百分比
    val bufferPercentage: Int
        get() = player?.bufferedPercentage ?: 0

    //设置播放状态变化事件
    fun setOnPlayStateChanged(playStateChanged: ((Boolean, Int) -> Unit)?) {
        // Passing null removes the listener.
        this.playStateListener = playStateChanged
    }

    //设置Seek完成事件
    fun setOnSeekCompleted(seekCompleted: (() -> Unit)?) {
        this.seekCompletedListener = seekCompleted
    }

    //设置播放错误事件
    fun setOnPlayError(playError: ((ExoPlaybackException) -> Unit)?) {
        this.playErrorListener = playError
    }

    /**
     * Afterwards every control call is a no-op and the getters report STATE_IDLE, false or 0.
     */
    fun release() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * A null path is ignored. Both overloads load without a key.
     */
    fun setVideoPath(videoPath: String?) {
        videoPath?.let {
            val uri = Uri.parse(videoPath)
            loadSource(uri, "")
        }
    }

    fun setVideoPath(uri: Uri?) {
        loadSource(uri, "")
    }

    companion object

}
