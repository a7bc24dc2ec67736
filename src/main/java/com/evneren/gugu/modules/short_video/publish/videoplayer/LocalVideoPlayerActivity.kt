/*
 * Plays one local video full screen in a looping PostVideoView, taking a serialized LocalVideoInfo
 * from the intent extra "extra_data". onCreate sets up the view, switches to landscape for videos
 * that are wide once rotated, then loads the file and cover and starts playback. onPause saves in
 * keepControlsShown whether the video was playing, onResume uses that flag if the player has gone
 * idle, and onDestroy releases the player.
 */
package com.evneren.gugu.modules.short_video.publish.videoplayer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.module.post.player.PostVideoView
import com.evneren.gugu.modules.short_video.ShortVideoConfig
import com.evneren.gugu.res.R
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.short_video_activity_local_video_player.*
import java.util.concurrent.TimeUnit

class LocalVideoPlayerActivity: BaseActivity() {

    companion object

    private lateinit var videoInfo: LocalVideoInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setDarkStatusIcon(this, false)
        setContentView(R.layout.short_video_activity_local_video_player)
        // A missing extra, or one of another type, shows a failure toast and returns from
        // onCreate, so none of the setup below runs.
        videoInfo = intent.getSerializableExtra("extra_data") as? LocalVideoInfo
                ?: return ToastUtils.showResId(R.string.post_video_play_fail)
        btnBack.setColorFilter(DimenUtils.getColor(R.color.color_ffffff))
        // throttleFirst passes the first click and drops the rest for one second, so a burst of
        // taps calls onBackPressed once; the subscription ends at DESTROY.
        RxView.clicks(btnBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onBackPressed()
                }
        v_video.setFullScreenVisibility(View.GONE)
        v_video.setShareVisibility(false)
        v_video.showController(0)
        // A single tap on the video closes the activity; the value returned is the
        // SimpleOnGestureListener default.
        v_video.setGestureDetector(GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                finish()
                return super.onSingleTapUp(e)
            }
        }))
        // a video that is wider than high once rotated is shown in landscape
        val isVideoWidth = (videoInfo.rotation % 180 == 0 && videoInfo.width > videoInfo.height)
                || (videoInfo.rotation % 180 != 0 && videoInfo.width < videoInfo.height)
        // For example, rotation 0 at 1920x1080 gives landscape, and so does rotation 90 at
        // 1080x1920; rotation 90 at 1920x1080 keeps the default orientation.
        if (isVideoWidth) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        v_video.setVideoPath(videoInfo.videoFile.absolutePath)
        val path = videoInfo.coverImageFile.absolutePath
        val width = videoInfo.width
        val height = videoInfo.height
        // Unlike the orientation check, cover scaling uses only the stored width and height: a
        // wider cover is cropped to fill the view, and any other is fitted whole.
        if(width > height) {
            v_video.coverImage.setActualImageScaleType(ImageView.ScaleType.CENTER_CROP)
        } else {
            v_video.coverImage.setActualImageScaleType(ImageView.ScaleType.FIT_CENTER)
        }
        v_video.coverImage.setImageURI(path)
        v_video.setAllowPlayWhileNoWifi(true)
        v_video.setLooping(true)
        v_video.startPlayback()
    }

    override fun onResume() {
        super.onResume()
        val player = v_video.player
        // Runs only when a player exists, is in STATE_IDLE with no media prepared, and a path is
        // known; setting the path again reloads the video.
        player?.takeIf { it.playerState == Player.STATE_IDLE && !TextUtils.isEmpty(v_video.videoPath) }?.run {
            v_video.videoPath?.let { v_video.setVideoPath(it) }
            // keepControlsShown holds whether the video was playing at the last pause: if it was,
            // playback restarts, otherwise the cover is shown.
            if (v_video.keepControlsShown) {
                v_video.startPlayback()
            } else {
                v_video.coverImage.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ShortVideoConfig
    }

    override fun onPause() {
        // Read before pausePlayback, since after it isPlaying would report false.
        v_video.keepControlsShown = v_video.isPlaying()
        v_video.pausePlayback()
        ShortVideoConfig
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the player's resources before the activity is destroyed.
        v_video.player?.release()
        super.onDestroy()
    }
}
