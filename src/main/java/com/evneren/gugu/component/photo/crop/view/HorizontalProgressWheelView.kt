/*
 * Draws a row of evenly spaced tick lines that slide under a finger drag, with a fixed marker at
 * the centre, and reports the drag to a ScrollingListener. Touch handling updates lastTouchX and
 * scrollOffset and requests a redraw. onDraw shifts the ticks by scrollOffset modulo the tick
 * pitch, so a finite set of ticks looks like an endless strip. The listener gets onScrollStart on
 * the first nonzero move of a gesture, onScroll with each step, and onScrollEnd on every finger
 * lift, even if nothing moved.
 */
package com.evneren.gugu.component.photo.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evneren.gugu.data.R
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics

class HorizontalProgressWheelView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var scrollingListener: ScrollingListener? = null

    private var lastTouchX: Float = 0.toFloat()
    private var scrollOffset: Float = 0.toFloat()

    private var scrolling: Boolean = false
    private val clipRect = Rect()

    /**
     * In edit mode these fixed pixel sizes are used instead of resource lookups.
     */
    private var lineWidth: Int = if (isInEditMode) 4 else DimenUtils.getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line)
    private var lineHeight: Int = if (isInEditMode) 40 else DimenUtils.getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line)
    private var lineMargin: Int = if (isInEditMode) 20 else DimenUtils.getDimensionPixelSize(R.dimen.ucrop_margin_horizontal_wheel_progress_line)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint: Paint

    init {
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.color = if (isInEditMode) Color.parseColor("#808080") else DimenUtils.getColor(R.color.ucrop_color_progress_wheel_line)

        // The copy keeps linePaint's stroke style before its colour, cap and width are overridden.
        activePaint = Paint(linePaint)
        activePaint.color = if (isInEditMode) Color.parseColor("#fc6970") else DimenUtils.getColor(R.color.ucrop_color_widget_active)
        activePaint.strokeCap = Paint.Cap.ROUND
        activePaint.strokeWidth = if (isInEditMode) 8.0f else ScreenMetrics.dpToPx(4f).toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchX = event.x
            MotionEvent.ACTION_UP -> {
                scrolling = false
                scrollingListener?.onScrollEnd()
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the previous move, not from the down position,
                // because lastTouchX is reset after each applied step.
                val distanceX = event.x - lastTouchX
                if (distanceX != 0f) {
                    if (!scrolling) {
                        scrolling = true
                        scrollingListener?.onScrollStart()
                    }
                    // The offset moves against the finger. Dragging right by 10 px lowers
                    // scrollOffset by 10, and onScroll receives -10.
                    scrollOffset -= distanceX
                    postInvalidate()
                    lastTouchX = event.x
                    scrollingListener?.onScroll(-distanceX)
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the MOVE and UP events of the
        // gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.getClipBounds(clipRect)
        // This is the number of whole tick slots that fit the clip width. For example, width 300
        // with line width 4 and margin 20 gives 12.
        val linesCount = clipRect.width() / (lineWidth + lineMargin)
        // Kotlin's % keeps the dividend's sign. With scrollOffset -50 and pitch 24 this gives -2,
        // so the ticks shift 2 px right.
        val deltaX = scrollOffset % (lineWidth + lineMargin)

        for (i in 0 until linesCount) {
            // A quarter of the ticks fade at each end. With 12 ticks the left alphas are 0, 85 and
            // 170, and ticks 10 and 11 get 170 and 85. With fewer than 4 ticks neither fade branch
            // is reached, so a zero divisor is never used.
            val eachLineOffset = linesCount / 4
            when {
                i < eachLineOffset -> linePaint.alpha = (255 * (i.toFloat() / eachLineOffset)).toInt()
                i > linesCount * 3 / 4 -> linePaint.alpha = (255 * ((linesCount - i.toFloat()) / eachLineOffset)).toInt()
                else -> linePaint.alpha = 255
            }
            canvas.drawLine(
                    -deltaX + clipRect.left + (lineWidth + lineMargin) * i.toFloat(),
                    clipRect.centerY() - lineHeight / 4f,
                    -deltaX + clipRect.left + (lineWidth + lineMargin) * i.toFloat(),
                    clipRect.centerY() + lineHeight / 4f,
                    linePaint
            )
        }

        // The marker is drawn last so it lies over the ticks. It is twice their height and ignores
        // scrollOffset.
        canvas.drawLine(
                clipRect.centerX().toFloat(), clipRect.centerY() - lineHeight / 2f,
                clipRect.centerX().toFloat(), clipRect.centerY() + lineHeight / 2f,
                activePaint
        )
    }

    interface ScrollingListener {
        fun onScrollStart()

        fun onScroll(delta: Float)

        fun onScrollEnd()
    }
}
