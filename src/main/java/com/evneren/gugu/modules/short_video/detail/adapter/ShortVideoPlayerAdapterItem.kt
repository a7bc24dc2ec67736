/*
 * Binds VideoPlayerInfo items into list rows that all share one PlayerView, created when the
 * binder is built. Each PlayerHolder moves that view into its own container and prepares the
 * item's video in reload. Player state and error callbacks then switch the cover, the loading and
 * failure view, and the flags stored on the item (hasStarted, hasRenderingStarted,
 * pauseByLifecycle, isAutoPauseAndPlay). The PlayerControl methods read and write those same
 * flags. Three Rx timers run per holder: a 500 ms single-tap delay, a 3 s play-button hide and a
 * 10 s load timeout, and resetPlayer disposes all three.
 */
package com.evneren.gugu.modules.short_video.detail.adapter

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.player.PlayerView
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.component.ui.LikeView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.modules.short_video.detail.ChumanShortVideoDetailActivity
import com.evneren.gugu.modules.short_video.detail.PlayerControl
import com.evneren.gugu.modules.short_video.detail.player.VideoPlayerInfo
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoCommentView
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoPlayerStateView
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoScreenGestureView
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.BasicViewHolder
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.opensource.svgaplayer.SVGAImageView
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 短视频播放 BindingItem
 */
class ShortVideoPlayerAdapterItem(
  private val activity: ChumanShortVideoDetailActivity,
  private val callback: PlayerCallback
) : ItemBinder<VideoPlayerInfo>() {

  /**
   * Only stores the adapter position in the row's tag; the real binding happens in
   * PlayerHolder.setData.
   */
  override fun convert(helper: ViewHolderHelper, item: VideoPlayerInfo, position: Int) {
    helper.itemView.tag = position
  }

  /**
   * onItemBound fires at the end of every setData, and onLiked fires after a double tap records a
   * new like.
   */
  interface PlayerCallback {

    /**
     * BindingItem 绑定成功后，回调
     */
    fun onItemBound()

    /**
     * 点赞回调
     */
    fun onLiked()
  }

  /**
   * Every use calls get() and copes with null, either by returning early or by skipping the call.
   */
  private val activityRef: WeakReference<ChumanShortVideoDetailActivity> = WeakReference(activity)
  /**
   * A single instance is shared by every holder this binder creates. After release sets it to
   * null, every playerView?. call becomes a no-op.
   */
  private var playerView: PlayerView? = null

  init {
    with(PlayerView(activity)) {
      playerView = this
      setLooping(true)
      setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }
  }

  override fun getViewType(item: VideoPlayerInfo): Int = R.layout.item_short_video_player

  override fun createViewHolder(itemView: View): BasicViewHolder<VideoPlayerInfo> {
    return PlayerHolder(itemView)
  }

  inner class PlayerHolder(itemView: View) : BasicViewHolder<VideoPlayerInfo>(itemView), PlayerControl {
    private val likeAnimView: SVGAImageView = itemView.findViewById(R.id.svga_image)
    private val coverView: SimpleImageView = itemView.findViewById(R.id.iv_cover)
    private val videoContainer: FrameLayout = itemView.findViewById(R.id.fl_video_layout)
    private val playButton: ImageView = itemView.findViewById(R.id.btn_play)
    private val gestureView: ShortVideoScreenGestureView = itemView.findViewById(R.id.gesture_view)
    private val stateView: ShortVideoPlayerStateView = itemView.findViewById(R.id.state_view)

    private var hideControlsDisposable: Disposable? = null
    private var likeDelayDisposable: Disposable? = null

    private var loadTimeoutDisposable: Disposable? = null

    init {
      // When nothing has started, pause() resumes the player; otherwise setLooping(false) pauses
      // it. The event suffix is 0 for a resume and 1 for a pause, so pausing video 42 sends
      // "42_51_1".
      playButton.setOnClickListener {
        val loop: Boolean
        if (!data.hasStarted) {
          pause()
          loop = false
        } else {
          setLooping(false)
          loop = true
        }
        BiManagerUtils.trackPageEventV2("1,click,videodetail_play,video_click,113", "${data.videoId}_51_${if (loop) 1 else 0}")
      }

      gestureView.setOnGestureListener(object : ShortVideoScreenGestureView.GestureCallback {
        // Set only by taps made after rendering started; onDoubleTap compares against it.
        private var lastTapTime = 0L
        private val doubleTapInterval = 500L

        override fun onSingleTapUp() {
          if (data.hasRenderingStarted) {
            BiManagerUtils.trackPageEventV2("1,click,videodetail_play,video_click,113", "${data.videoId}_51_0")
            // Shows the play button only after 500 ms, so that a double tap inside that window can
            // dispose this timer first. Binding to itemView ends the timer if the row is detached.
            likeDelayDisposable = Observable.timer(doubleTapInterval, TimeUnit.MILLISECONDS)
              .compose(RxLifecycleAndroid.bindView<Long>(itemView))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe { showPlayButton() }
            lastTapTime = SystemClock.elapsedRealtime()
          }
        }

        override fun onDoubleTap(x: Float, y: Float) {
          val localActivity = activityRef.get() ?: return
          // Nothing happens, neither the animation nor the like, unless the activity exists and
          // releaseOrientationLock returns true.
          if (!localActivity.releaseOrientationLock()) {
            // ignore
            return
          }
          // 双击间隔内，取消单击的延迟操作
          if (SystemClock.elapsedRealtime() - lastTapTime <= doubleTapInterval) {
            likeDelayDisposable.apply {
              if (this != null && !isDisposed) {
                dispose()
              }
            }
          }
          likeAnimView.visibility = View.VISIBLE
          // Shifts the animation view left and up by this dimension from the touch point.
          val offset = (DimenUtils.getDimensionPixelSize(R.dimen.cm_px_150)).toFloat()
          likeAnimView.translationX = x - offset
          likeAnimView.translationY = y - offset
          // Plays the asset once and hides the view again when it finishes.
          SvgaPlayHelper.play(likeAnimView, "anim/ShortVideo/short_video_like_300_300.svga", 1, object : SvgaPlayHelper.PlayListener {
            override fun onStart() {
            }

            override fun onFinish() {
              likeAnimView.visibility = View.GONE
            }
          })
          // 点赞
          val sheet: ShortVideoCommentView = activityRef.get()?.findViewById(R.id.layoutComment) ?: return
          val likeView: LikeView = sheet.findViewById(R.id.likeView)
          if (likeView.getHasLike()) {
            // 已经点过赞了
            return
          }

          // A null likeNum counts as 0, so it becomes 1.
          data.videoInfo?.hasLike = 1
          data.videoInfo?.likeNum = (data.videoInfo?.likeNum ?: 0) + 1

          BiManagerUtils.trackPageEventV2("1,like,videodetail,video_like,113", "${data.videoId}_51_2_1")

          // Takes the sheet's own count plus one, so a sheet showing 9 becomes
          // updateLikeState(true, 10).
          activityRef.get()?.findViewById<ShortVideoCommentView>(R.id.layoutComment)?.updateLikeState(true, (activityRef.get()?.findViewById<ShortVideoCommentView>(R.id.layoutComment)?.likeNum ?: 0) + 1)
          this@ShortVideoPlayerAdapterItem.callback.onLiked()

        }
      })

      stateView.onRetryListener = (object : ShortVideoPlayerStateView.RetryListener {
        override fun onRetry() {
          // setMuted(false) stops any active playback and resets the flags without releasing the
          // state view's animation. reload() then reprepares the video.
          setMuted(false)
          reload()
          showLoading()
          playButton.visibility = View.GONE
        }
      })
    }

    override fun setData(info: VideoPlayerInfo?) {
      super.setData(info)
      playButton.setImageResource(if (data.hasStarted) R.drawable.btn_pause_128 else R.drawable.btn_play_128)
      // Requests the cover at screen width by width divided by aspect ratio. For example, 360 dp
      // at 0.75 gives a height of 480. When the activity is gone, 0.75 is used instead.
      coverView.setImageURI(
        QiniuUrls.serverImageUri(
          data.coverPath,
          ScreenMetrics.getScreenWidthDp(),
          (ScreenMetrics.getScreenWidthDp() / (if (activityRef.get() != null) ChumanShortVideoDetailActivity.getPlayerAspectRatio()
          else 0.75f)).toInt()
        )
      )
      callback.onItemBound()
    }


    private fun cancelLoadTimeout() {
      loadTimeoutDisposable.apply {
        if (this != null && !isDisposed) {
          dispose()
        }
      }
    }

    /**
     * Registers the listeners again on each call so the callbacks of the shared view update this
     * holder's views and data.
     */
    override fun reload() {
      playerView?.setOnPlayStateChanged { _, playState ->
        when (playState) {
          Player.STATE_IDLE -> {
            AppLog.debugTagged("ShortVideoPlayerAdapterItem", "-----------------------state idle")
            coverView.visibility = View.VISIBLE
            // Clearing this flag makes play(), stop(), the single tap and isPlayerReady treat the
            // video as not rendered.
            data.hasRenderingStarted = false
          }
          Player.STATE_BUFFERING -> {
            AppLog.debugTagged("ShortVideoPlayerAdapterItem", "-----------------------state buffering")
            coverView.visibility = View.VISIBLE

            // Each buffering event also restarts the 10 s load timeout.
            showLoading()
          }
          Player.STATE_READY -> {
            AppLog.debugTagged("ShortVideoPlayerAdapterItem", "-----------------------state ready")
            data.hasRenderingStarted = true
            stateView.hide()
            // Rendering has started, so the pending load-failure check is dropped.
            cancelLoadTimeout()
            coverView.visibility = View.INVISIBLE
          }
          Player.STATE_ENDED -> {
            AppLog.debugTagged("ShortVideoPlayerAdapterItem", "-----------------------state ended")
          }
        }
      }

      playerView?.setOnPlayError {
        AppLog.error(it)
        // Only source and renderer errors are handled; other error types are only logged.
        if (it.type == ExoPlaybackException.TYPE_SOURCE || it.type == ExoPlaybackException.TYPE_RENDERER) {
          resetPlayer(false)
          ToastUtils.show("播放失败")
          coverView.visibility = View.INVISIBLE
          stateView.showLoadFail()
        }
      }

      // Counts every position discontinuity that the view reports.
      playerView?.positionDiscontinuityListener = {
        data.fullPlayTimes++
      }
      //取消之前的view
      val viewParent = playerView?.parent
      // Detaches the view from whichever holder held it last, because Android refuses to add a
      // view that still has a parent.
      if (viewParent is ViewGroup) {
        viewParent.removeView(playerView)
      }

      // Index 0 puts the video beneath the container's other children.
      videoContainer.addView(playerView,0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
      // Preparation waits for a later main-thread message, so playerView is checked again because
      // release may have nulled it in between.
      videoContainer.post {
        playerView?.let {
          val encrypt = QiniuUrls.toShortVideoUrl(data.videoPath)
          it.prepareVideo(encrypt, extractVideoKey(data.hlsKey))
        }
      }

      // The flag is set immediately, before preparation runs, so isPlaying() reports true from
      // here on.
      data.hasStarted = true
      playButton.setImageResource(R.drawable.btn_pause_128)
      if (playButton.visibility == View.VISIBLE) {
        scheduleHideControls()
      }
    }

    /**
     * Pauses playback, marks the item not started and stores the argument, which isLooping() later
     * returns.
     */
    override fun setLooping(looping: Boolean) {
      playerView?.pause()
      data.hasStarted = false
      playButton.setImageResource(R.drawable.btn_play_128)
      data.isAutoPauseAndPlay = looping
    }

    /**
     * Resumes playback. play() and the play button both call this.
     */
    override fun pause() {
      playerView?.resume()
      data.hasStarted = true
      playButton.setImageResource(R.drawable.btn_pause_128)
      if (playButton.visibility == View.VISIBLE) {
        scheduleHideControls()
      }
    }

    /**
     * Resumes only a video that stop() paused and that had already rendered.
     */
    override fun play() {
      if (data.hasRenderingStarted) {
        if (data.pauseByLifecycle) {
          data.pauseByLifecycle = false
          pause()
        }
      }
    }

    override fun stop() {
      if (data.hasRenderingStarted) {
        if (data.hasStarted) {
          // Recording the pause here lets play() resume only the videos this method paused.
          data.pauseByLifecycle = true
          setLooping(false)
        }
      }
    }

    /**
     * Reports the hasStarted flag, not the player's own state.
     */
    override fun isPlaying() = data.hasStarted

    override fun isPrepared() = data.hasRenderingStarted

    override fun isLooping() = data.isAutoPauseAndPlay

    override fun setMuted(muted: Boolean) {
      val playState = playerView?.playerState
      // 空闲或结束状态下无需 stop
      if (playState != Player.STATE_IDLE && playState != Player.STATE_ENDED) {
        playerView?.stop()
      }

      // The argument only decides whether the state view's animation is released.
      resetPlayer(muted)
    }

    /**
     * Clears both play flags and the looping flag, hides the play button, shows the cover and
     * disposes the load, hide and tap timers.
     */
    private fun resetPlayer(abandonFocus: Boolean) {
      data.hasStarted = false
      data.hasRenderingStarted = false
      playButton.visibility = View.GONE
      coverView.visibility = View.VISIBLE
      cancelLoadTimeout()
      if (abandonFocus) {
        stateView.releaseAnimation()
      }
      data.isAutoPauseAndPlay = false
      hideControlsDisposable.apply {
        if (this != null && !isDisposed) {
          dispose()
        }
      }
      likeDelayDisposable.apply {
        if (this != null && !isDisposed) {
          dispose()
        }
      }
    }

    override fun getCurrentPosition(): Long {
      // Converts milliseconds to whole seconds by truncation, so 2999 ms gives 2. The result is 0
      // once the view is released.
      return (playerView?.currentPosition ?: 0L) / 1000
    }

    override fun getDuration(): Long {
      return (playerView?.duration ?: 0L) / 1000
    }

    /**
     * The view being released is the shared one, so every holder of this binder loses playback.
     */
    override fun release() {
      setMuted(true)
      playerView?.release()
      playerView = null
    }

    /**
     * 在指定时间后隐藏播放按钮
     */
    private fun scheduleHideControls() {
      // Disposing the previous timer keeps at most one hide pending.
      hideControlsDisposable.apply {
        if (this != null && !isDisposed) {
          dispose()
        }
      }
      // After 3 s, the button is hidden only if isPlaying() is still true.
      hideControlsDisposable = Observable.timer(3, TimeUnit.SECONDS)
        .filter {
          isPlaying()
        }
        .compose(RxLifecycleAndroid.bindView<Long>(itemView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          playButton.visibility = View.GONE
        }
    }

    private fun extractVideoKey(hlsKey: String): String {
      val videoKey = try {
        // Takes the 16 characters at indices 5 through 20. A key shorter than 21 characters
        // throws, and the method then returns an empty string without showing the toast.
        hlsKey.substring(5, 21)
      } catch (t: Throwable) {
        t.printStackTrace()
        return ""
      }

      try {
        if (videoKey.isEmpty()) {
          ToastUtils.show("视频出现了一点小问题～")
          activityRef.get()?.finish() // activityRef 为 Activity 弱引用，可能为 null
        }
      } catch (t: Throwable) {
        t.printStackTrace()
      }
      return videoKey
    }

    private fun showLoading() {
      // The loading animation starts only when the loading image has a drawable. The 10 s timeout
      // below is restarted in every case.
      val ivLoading = stateView.findViewById<ImageView>(R.id.ivLoading)
      if (ivLoading != null && ivLoading.drawable != null) {
        stateView.visibility = View.VISIBLE // 保险起见
        stateView.findViewById<LinearLayout>(R.id.llLoadFail)?.visibility = View.GONE
        stateView.findViewById<ImageView>(R.id.ivLoading)?.visibility = View.VISIBLE
        stateView.loadingAnim.start()
      }

      cancelLoadTimeout()
      loadTimeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
        .compose(RxLifecycleAndroid.bindView<Long>(itemView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // Failure is shown unless both the rendering flag and the player report playback.
          if (!isPlayerReady()) {
            // 10s 后如果视频还未渲染完，则关闭视频，并显示加载失败
            resetPlayer(false)
            stateView.showLoadFail()
          } else {
            stateView.hide()
          }
        }
    }

    private fun isPlayerReady(): Boolean {
      return with(data) {
        // A released player counts as not ready.
        hasRenderingStarted && playerView?.isPlaying ?: false
      }
    }

    private fun showPlayButton() {
      // A button that is already visible is left alone, and so its hide timer is not restarted.
      if (playButton.visibility != View.VISIBLE) {
        playButton.visibility = View.VISIBLE
        scheduleHideControls()
      }
    }
  }
}
