/*
 * A custom horizontal volume slider that draws the min label on the left, the max label on the
 * right, a track between them, and a ring thumb with the current value above it. The constructor
 * reads sizes from dimension resources and measures both label widths once. onLayout turns the
 * view width into trackLength, and onDraw and updateProgressFromX share one mapping: the track
 * starts at minTextWidth + horizontalPadding, and its length stands for the full range. Touch
 * input converts x to progress and reports CHANGING on down and move and DONE on up and cancel.
 * Setting progress directly only redraws.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evneren.gugu.resources.R

@Suppress("MagicNumber")
class VolumeProgressBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet, 0) {

    /**
     * Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0. The listener is not
     * called from here.
     */
    var progress = 50
        set(value) {
            var p = value
            if (p < minProgress) {
                p = minProgress
            } else if (p > maxProgress) {
                p = maxProgress
            }
            field = p
            invalidate()
        }

    private var maxProgress = 100
    private var minProgress = 0

    private var textColor = Color.WHITE
    private var strokeWidth: Float = 0f

    /**
     * This is set in onLayout and stays 0 until the first layout.
     */
    private var trackLength = 0f
    private var trackColor: Int = 0
    private var trackHeight = 0
    private var horizontalPadding = 0

    private var thumbOuterSize = 0
    private var thumbInnerSize = 0
    private var thumbColor: Int = Color.WHITE

    private var maxText: String
    private var minText: String
    private var minTextWidth: Float = 0f
    private var maxTextWidth: Float = 0f
    private var textGap = 0
    private val textPaint: TextPaint
    private var textSize = 0

    private val paint: Paint

    /**
     * Invoked only from touch handling, after progress has been updated and clamped.
     */
    var progressChangedListener: ((state: ProgressState, progress: Int) -> Unit)? = null

    init {
        textGap = context.resources.getDimensionPixelSize(R.dimen.cm_px_10)
        textSize = context.resources.getDimensionPixelSize(R.dimen.cm_px_24)
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.cm_px_2)
        horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.cm_px_30)

        thumbOuterSize = context.resources.getDimensionPixelSize(R.dimen.cm_px_40)
        thumbInnerSize = context.resources.getDimensionPixelSize(R.dimen.cm_px_20)

        strokeWidth = context.resources.getDimension(R.dimen.cm_px_3)

        thumbColor = Color.WHITE
        trackColor = Color.parseColor("#363D56")

        textColor = Color.WHITE

        paint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }

        textPaint = TextPaint().apply {
            isAntiAlias = true
            color = textColor
            textSize = this@VolumeProgressBar.textSize.toFloat()
        }

        maxProgress = 100
        minProgress = 0

        // The labels are the bounds as text. Their widths are measured once and are taken out of
        // the track length.
        maxText = maxProgress.toString()
        minText = minProgress.toString()

        minTextWidth = textPaint.measureText(minText)
        maxTextWidth = textPaint.measureText(maxText)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val specHeightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Room for the thumb plus one line of text (and its gap) above and below it
        super.onMeasure(widthMeasureSpec, if (specHeightMode == View.MeasureSpec.AT_MOST) {
            // For example, a 40 px thumb with no padding and a 38 px text line plus gap gives 40 +
            // 76 = 116 px, capped at the parent's limit.
            View.MeasureSpec.makeMeasureSpec(Math.min(
                    (thumbOuterSize +
                            paddingTop +
                            paddingBottom +
                            (textPaint.descent() - textPaint.ascent() + textGap) * 2f
                            ).toInt(), specHeightSize), View.MeasureSpec.EXACTLY)
        } else {
            // EXACTLY and UNSPECIFIED specs are passed through unchanged.
            heightMeasureSpec
        })
    }


    private var contentHeight = 0
    private var contentWidth = 0
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        contentWidth = width - paddingLeft - paddingRight
        contentHeight = height - paddingTop - paddingBottom
        // For example, width 600 with no padding, labels 14 and 42 px wide and horizontalPadding
        // 30 gives 600 - 14 - 42 - 60 = 484.
        trackLength = contentWidth - minTextWidth - maxTextWidth - horizontalPadding * 2
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        canvas.apply {
            save()
            // After this translate, y = 0 is the vertical center line, so the track, thumb and
            // labels are all placed relative to it.
            translate(paddingLeft.toFloat(), paddingTop + contentHeight / 2f)

            val currentTxt = "$progress"
            // This baseline centers the text height on y = 0.
            val baseline = -textPaint.descent() + (textPaint.descent() - textPaint.ascent()) / 2

            textPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(minText, 0f, baseline, textPaint)
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(maxText, contentWidth.toFloat(), baseline, textPaint)

            val startX = minTextWidth + horizontalPadding
            val endX = startX + trackLength
            val percent = progress.toFloat() / (maxProgress - minProgress)
            // With progress 50, a range of 100 and a 484 px track, percent is 0.5 and the thumb
            // sits 242 px past startX.
            val thumbX = startX + trackLength * percent

            paint.color = thumbColor
            paint.strokeWidth = strokeWidth
            paint.style = Paint.Style.STROKE
            canvas.drawCircle(thumbX, 0f, thumbOuterSize / 2f, paint)
            paint.style = Paint.Style.FILL
            canvas.drawCircle(thumbX, 0f, thumbInnerSize / 2f, paint)

            // The paint is still in FILL style from the inner circle. The part left of the ring
            // uses the thumb color and is drawn only when there is room before the ring.
            if (thumbX - thumbOuterSize / 2f > startX) {
                canvas.drawRect(startX, -trackHeight / 2f,
                        thumbX - thumbOuterSize / 2f, trackHeight / 2f, paint)
            }
            // The part right of the ring uses trackColor and ends at endX.
            if (thumbX + thumbOuterSize / 2f <= endX) {
                paint.color = trackColor
                canvas.drawRect(thumbX + thumbOuterSize / 2f, -trackHeight / 2f, endX, trackHeight / 2f, paint)
            }

            textPaint.textAlign = Paint.Align.CENTER
            // The value is centered over the thumb, with its descent textGap above the top of the
            // ring.
            canvas.drawText(currentTxt,
                    thumbX,
                    -(thumbOuterSize / 2f + textGap + textPaint.descent()),
                    textPaint)
            restore()
        }
    }

    @Suppress("ComplexMethod")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true

        // Masking drops the pointer index. Other actions are ignored, but true is still returned,
        // so the view keeps receiving the gesture.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                updateProgressFromX(event.x, ProgressState.CHANGING)
            }
            MotionEvent.ACTION_UP -> {
                updateProgressFromX(event.x, ProgressState.DONE)
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel is handled like up, so each gesture ends with a DONE callback.
                updateProgressFromX(event.x, ProgressState.DONE)
            }
        }
        return true
    }

    private fun updateProgressFromX(x: Float, state: ProgressState) {
        var startX = x
        startX -= paddingLeft
        // This reverses the onDraw mapping, and the offset is clamped to the track.
        startX -= minTextWidth + horizontalPadding
        if (startX < 0) {
            startX = 0f
        } else if (startX > trackLength) {
            startX = trackLength
        }
        // For example, x = 270 with no left padding gives 270 - 44 = 226 and 226 / 484 * 100 =
        // 46.69, which toInt truncates to 46. The setter then clamps the result again.
        progress = ((startX / trackLength * (maxProgress - minProgress)).toInt())
        invalidate()
        progressChangedListener?.invoke(state, progress)
    }

    /**
     * CHANGING marks intermediate positions while dragging, and DONE marks the final value.
     */
    enum class ProgressState {
        CHANGING, DONE
    }
}
