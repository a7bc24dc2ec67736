/*
 * Overlays a player with either a rotating loading icon or a load-fail panel whose retry button
 * calls onRetryListener. The animator is built lazily by LoadingAnimatorFactory the first time
 * loadingAnim is read. Nothing here starts it, so callers start it through loadingAnim. The
 * rotation listener is added on attach and removed on detach, so the icon spins only while the
 * view is in a window.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.gugu.resources.R

class ShortVideoPlayerStateView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Reading loadingAnim, even in hide or showLoadFail, creates the animator if it does not exist
     * yet.
     */
    private val loadingAnimLazy = lazy(LoadingAnimatorFactory)
    var onRetryListener: RetryListener? = null

    interface RetryListener {
        fun onRetry()
    }

    init {
        inflate(context, R.layout.v_short_video_player_state, this)

        findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            onRetryListener?.onRetry()
        }
    }

    val loadingAnim: ValueAnimator
        get() = loadingAnimLazy.value

    /**
     * Shows the overlay, stops the spinner and shows the fail panel.
     */
    fun showLoadFail() {
        visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        loadingAnim.cancel()
        findViewById<LinearLayout>(R.id.llLoadFail).visibility = View.VISIBLE
    }



    /**
     * Clears both states and then hides the whole overlay.
     */
    fun hide() {
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        loadingAnim.cancel()
        findViewById<LinearLayout>(R.id.llLoadFail).visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * After this the icon stays still, even if the animator is restarted, until the view is
     * attached again and the listener is added back.
     */
    fun releaseAnimation() {
        loadingAnim.cancel()
        loadingAnim.removeAllUpdateListeners()
    }

    /**
     * Copies each animated angle from 0 to 360 into the icon's rotation; values that are not
     * Floats are ignored.
     */
    private val rotationUpdater = ValueAnimator.AnimatorUpdateListener {
        val animatedValue = it?.animatedValue
        if (animatedValue is Float) {
            findViewById<ImageView>(R.id.ivLoading).rotation = animatedValue
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnim.addUpdateListener(rotationUpdater)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnim.removeAllUpdateListeners()
    }
}
