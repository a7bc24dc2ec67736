/*
 * Turns taps on a full-screen frame into double-tap and single-tap callbacks. Every touch goes to
 * a lazily built GestureDetector, and its inner listener forwards each tap to whatever
 * GestureCallback was last set.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class ShortVideoScreenGestureView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var listener: GestureCallback? = null

    private val gestureListener: GestureListener = GestureListener()

    /**
     * The detector is only built on the first touch event.
     */
    private val gestureDetectorLazy = lazy {
        GestureDetector(context, gestureListener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector returns true for the down event, which keeps the rest of the gesture coming
        // to this view.
        return getGestureDetector().onTouchEvent(event)
    }

    fun setOnGestureListener(listener: GestureCallback?) {
        this.listener = listener
    }

    private fun getGestureDetector() = gestureDetectorLazy.value

    inner class GestureListener: GestureDetector.SimpleOnGestureListener() {
        // Claim the down event so the detector receives the rest of the gesture
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            // A null event is reported at coordinates 0,0.
            listener?.onDoubleTap(e?.x ?: 0f, e?.y ?: 0f)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            // GestureDetector also calls this for the first tap of a double tap, so a double tap
            // reaches the callback as onSingleTapUp and then onDoubleTap.
            listener?.onSingleTapUp()
            return true
        }
    }

    interface GestureCallback {
        fun onDoubleTap(x: Float, y: Float)
        fun onSingleTapUp()
    }
}
