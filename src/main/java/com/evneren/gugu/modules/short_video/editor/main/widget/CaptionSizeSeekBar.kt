/*
 * Draws a vertical size slider: a thin track centred in a column as wide as the thumb, and a ring
 * thumb showing the current number. Vertical touches are mapped to a progress between minProgress
 * and maxProgress. The top of the track stands for maxProgress and the thumb's lowest position for
 * minProgress. onLayout has to run before onDraw and onTouchEvent give useful positions, because
 * both scale by trackLength. A touch sets progress, redraws and reports to the listener, while
 * setting progress from code only redraws.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evneren.gugu.app.R
import com.evneren.lib.device.DimenUtils

class CaptionSizeSeekBar : View {

    /**
     * Lazy, so the paint reads textSize and textColor at first draw. A plain initializer would run
     * before those fields further down are assigned and would read zero.
     */
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            textSize = this@CaptionSizeSeekBar.textSize.toFloat()
            color = this@CaptionSizeSeekBar.textColor
        }
    }

    private val seekbarPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * The stroke is drawn centred on the circle's outline, which is why onDraw shrinks the radius
     * by the stroke width.
     */
    private val circlePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@CaptionSizeSeekBar.circleStrokeWidth.toFloat()
            style = Paint.Style.STROKE
            color = this@CaptionSizeSeekBar.circleColor
        }
    }

    /**
     * Both are set in onLayout. trackHeight is the content height inside the vertical padding, and
     * trackLength is how far the thumb's top edge can travel. For example, height 400 with no
     * padding and thumb 40 gives 360.
     */
    private var trackHeight = 0
    private var trackLength = 0

    private var progressListener: ((progress: Int) -> Unit)? = null

    private var textColor = DimenUtils.getColor(R.color.color_ffffff)

    private var textSize = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)

    private var trackColor = DimenUtils.getColor(R.color.color_ffffff)

    private var progressColor = DimenUtils.getColor(R.color.color_363d56)

    private var trackWidth = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_4)

    private var circleColor = DimenUtils.getColor(R.color.color_ffffff)

    private var circleStrokeWidth = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_3)

    private var thumbSize = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_40)

    private var maxProgress: Int = 100

    private var minProgress: Int = 3

    /**
     * The setter neither clamps the value nor calls the listener; only onTouchEvent reports
     * changes.
     */
    var progress = 3
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        trackHeight = height - paddingTop - paddingBottom
        trackLength = trackHeight - thumbSize
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Distance from the top of the view to the thumb's top edge. Progress 100 gives 0 and
        // progress 3 gives trackLength. With trackLength 360, progress 50 gives 50*360/97, about
        // 185.6.
        val progressDistance =
            (maxProgress - progress).toFloat() * trackLength / (maxProgress - minProgress)
        // Centres the track horizontally inside the thumb's width; thumb 40 and track 4 give an
        // offset of 18.
        val offsetX = (thumbSize - trackWidth) / 2F
        // 未选择的进度轨道
        seekbarPaint.color = progressColor
        canvas?.drawRect(
            offsetX,
            0F,
            offsetX + trackWidth,
            progressDistance,
            seekbarPaint
        )

        // 大小拖动圆点
        val circleRadius = (thumbSize - circleStrokeWidth) / 2F
        canvas?.drawCircle(
            thumbSize / 2F,
            progressDistance + thumbSize / 2F,
            circleRadius,
            circlePaint
        )

        // 拖动圆点内的progress数字
        val text = progress.toString()
        val textWidth = textPaint.measureText(text)
        // top is negative and bottom positive, so subtracting half their sum from the thumb centre
        // puts the glyphs vertically centred in the ring.
        val textHeight = textPaint.fontMetrics.run { bottom + top }
        canvas?.drawText(
            text,
            (thumbSize - textWidth) / 2F,
            progressDistance + thumbSize / 2 - textHeight / 2F,
            textPaint
        )

        // 已选择的进度轨道
        seekbarPaint.color = trackColor
        canvas?.drawRect(
            offsetX,
            progressDistance + thumbSize,
            offsetX + trackWidth,
            height.toFloat(),
            seekbarPaint
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // DOWN and MOVE are handled alike, so a tap jumps the thumb and a drag follows the
            // finger. Returning true keeps the later move events coming to this view.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                event.y
                val progressDistance = event.y
                // The ratio is 1 at the top and 0 at trackLength. For example, y 180 with
                // trackLength 360 gives 0.5 and progress 3 + 48 = 51 after truncation. Touches
                // above the top clamp to max, and touches below trackLength clamp to min.
                val progressRatio = (trackLength - progressDistance) / trackLength
                if (progressRatio < 0F) {
                    progress = minProgress
                } else if (progressRatio > 1F) {
                    progress = maxProgress
                } else {
                    // 根据触摸点到轨道底部的距离除以轨道长度得到百分比,乘以进度范围再加上最小progress得到progress
                    progress =
                        minProgress + ((maxProgress - minProgress) * progressRatio).toInt()
                }
                invalidate()
                progressListener?.invoke(progress)
            }
        }
        return true
    }

    fun setOnProgressChangeListener(listener: (progress: Int) -> Unit) {
        progressListener = listener
    }
}
