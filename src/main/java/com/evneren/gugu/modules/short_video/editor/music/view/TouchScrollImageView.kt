/*
 * Horizontally draggable strip that draws its drawable tileCount times side by side, skipping
 * ImageView's own drawing, and turns the scroll offset into a progress fraction. scrollToProgress
 * sets the tile count and positions the strip. Dragging shifts offsetX, each onDraw clamps it and
 * reports progress to the progress listener, and lifting or cancelling the touch passes the last
 * progress to the seek listener.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

class TouchScrollImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(
    context, attrs
) {

    private var baseOffset = 0f

    private var totalWidth = 0f

    private var progressListener: ProgressListener? = null

    private var progress = 0f

    private var seekListener: ((Float) -> Unit)? = null

    fun setOnSeedToPositionListener(listener: (Float) -> Unit) {
        seekListener = listener
    }

    /**
     * Example: intrinsic width 100 and count 5 give totalWidth 500, and progress 0.4 moves the
     * strip 200 px left of baseOffset.
     */
    fun scrollToProgress(count: Int, progress: Float) {
        post {
            tileCount = count
            totalWidth = drawable.intrinsicWidth * count.toFloat()
            val progressInPx = progress * totalWidth
            offsetX = baseOffset - progressInPx
            invalidate()
        }
    }

    fun setOnProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    private var offsetX = 0f

    private var touchStartX = 0f
    private var lastX = 0f
    private var lastY = 0f

    private var firstDraw: Boolean = true

    private var tileCount = 1

    fun interface ProgressListener {
        fun onProgressChanged(progress: Float)
    }

    override fun onDraw(canvas: Canvas) {
        val mDrawable = drawable
        // On the first draw baseOffset is fixed to the left padding, and the strip starts there.
        if (firstDraw) {
            baseOffset = (paddingLeft).toFloat()
            firstDraw = false
            offsetX = baseOffset
        }
        canvas.save()
        // Clamps offsetX between baseOffset and baseOffset minus the full strip width, so the
        // strip scrolls by at most its own length.
        if (offsetX > baseOffset) offsetX = baseOffset
        if (offsetX < mDrawable.intrinsicWidth * tileCount * -1 + baseOffset)
            offsetX = (mDrawable.intrinsicWidth * tileCount * -1 + baseOffset)
        // Until scrollToProgress sets totalWidth, progress keeps its last value, which is
        // initially 0.
        if (totalWidth != 0f) {
            progress = abs(offsetX - baseOffset) / totalWidth
        }
        progressListener?.onProgressChanged(progress)

        for (i in 0 until tileCount) {
            var top = 0f
            val left = mDrawable.intrinsicWidth * i + offsetX
            canvas.save()

            canvas.translate(left, top)
            mDrawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var offsetX_: Float
        var offsetY_: Float
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                touchStartX = event.x
                lastX = touchStartX
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                seekListener?.invoke(progress)
            }
            MotionEvent.ACTION_CANCEL -> {
                seekListener?.invoke(progress)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetX_ = event.x - lastX
                offsetY_ = event.y - lastY
                offsetX += offsetX_
                lastX = event.x
                lastY = event.y
                // The parent may intercept again once vertical movement outweighs horizontal
                // movement in a step.
                parent.requestDisallowInterceptTouchEvent(abs(offsetX_) > abs(offsetY_))
                invalidate()
            }
        }
        return true
    }
}
