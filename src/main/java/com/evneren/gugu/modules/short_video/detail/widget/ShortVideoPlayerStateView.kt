package com.evneren.gugu.modules.short_video.detail.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.gugu.resources.AppResources

class ShortVideoPlayerStateView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * The animator is created on first use by any method below, including hide() and
     * releaseAnimation().
     */
    private val loadingAnimLazy = lazy(LoadingAnimatorFactory)
    var onRetryListener: RetryListener? = null

    interface RetryListener {
        fun onRetry()
    }

    init {
        inflate(context, AppResources.layout.v_short_video_player_state, this)

        findViewById<TextView>(AppResources.id.btnRetry).setOnClickListener {
            onRetryListener?.onRetry()
        }
    }

    val loadingAnim: ValueAnimator
        get() = loadingAnimLazy.value

    /**
     * Hides the loading icon and stops its spin before showing the retry panel.
     */
    fun showLoadFail() {
        visibility = View.VISIBLE
        findViewById<ImageView>(AppResources.id.ivLoading).visibility = View.GONE
        loadingAnim.cancel()
        findViewById<LinearLayout>(AppResources.id.llLoadFail).visibility = View.VISIBLE
    }



    fun hide() {
        findViewById<ImageView>(AppResources.id.ivLoading).visibility = View.GONE
        loadingAnim.cancel()
        findViewById<LinearLayout>(AppResources.id.llLoadFail).visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * Clears the update listeners. The next attach adds rotationUpdater again.
     */
    fun releaseAnimation() {
        loadingAnim.cancel()
        loadingAnim.removeAllUpdateListeners()
    }

    /**
     * Non-Float animated values are ignored.
     */
    private val rotationUpdater = ValueAnimator.AnimatorUpdateListener {
        val animatedValue = it?.animatedValue
        if (animatedValue is Float) {
            findViewById<ImageView>(AppResources.id.ivLoading).rotation = animatedValue
        }
    }

    /**
     * Added on each attach and cleared on detach, so the animator never rotates a detached view
     * and the listener is not added twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnim.addUpdateListener(rotationUpdater)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnim.removeAllUpdateListeners()
    }
}
