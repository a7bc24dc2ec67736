/*
 * Draws a draggable audio clip on the editor timeline and turns its gestures into trim times.
 * trimIn and trimOut both shift currentLeft between leftLimit and nextCurrentLeft and report
 * trimInTime, while moveBy stretches the right edge away from originLeft within a minimum and
 * maximum span and reports trimOutTime. Each gesture first reports in-progress values with false,
 * then applies snapToUnit on finish and reports the final value with true. Every layout pass
 * refreshes which selection decorations and which name label are visible.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.TrimBaseView
import com.evneren.lib.device.DimenUtils

class AudioDragLayout : TrimBaseView {

    /**
     * Lowest allowed currentLeft; both dragging and snapping clamp to it.
     */
    var leftLimit = 0

    var currentLeft = 0

    /**
     * Upper bound for the clip's right edge during drags; a value of 0 or less disables that
     * bound.
     */
    var nextCurrentLeft = 0

    private var minTimeSpanPixel = EditorDimens.px40

    /**
     * Default cap on the span, 60 times px40; it also caps maxWidth when maxWidth is assigned.
     */
    var maxTimeSpanPixel = 60 * EditorDimens.px40

    /**
     * The stored value is capped at maxTimeSpanPixel at assignment time, so a later change to
     * maxTimeSpanPixel does not re-cap it. Zero or a negative value means no override in
     * clampOriginSpan.
     */
    var maxWidth: Int = 0
        set(value) {
            field = if (value > maxTimeSpanPixel) {
                maxTimeSpanPixel
            } else {
                value
            }
        }
    private var trimInTime = 0L

    private var trimOutTime = 0L

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflation must come first, because getRightDragWidth looks up a child view and returns 0
        // if that view is not there yet.
        inflate(context, R.layout.short_video_editor_main_item_audio_drag, this)
        handleWidth = getRightDragWidth() + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
    }

    /**
     * Uses the declared layout width rather than a measured one, so it has a value before the
     * first measure pass.
     */
    override fun getRightDragWidth(): Int =
        findViewById<ImageView>(R.id.iv_video_drag_right)?.layoutParams?.width ?: 0

    override fun trimIn(distanceX: Int) {
        dragTrimIn(distanceX)
    }

    override fun trimOut(distanceX: Int) {
        dragTrimIn(distanceX)
    }

    override fun finishTrimIn() {
        snapTrimIn()
    }

    override fun finishTrimOut() {
        snapTrimIn()
    }

    override fun refreshSelection() {
        val v = if (hasSelected) View.VISIBLE else View.GONE
        findViewById<View>(R.id.v_top).visibility = v
        findViewById<View>(R.id.v_bottom).visibility = v
        findViewById<ImageView>(R.id.iv_video_drag_left).visibility = v
        findViewById<ImageView>(R.id.iv_video_drag_right).visibility = v
        // The name label appears only when the width, counted in px40 units and rounded with rint
        // (halves go to the even neighbour), exceeds 2. With px40 at 40, a 100 px width gives 2.5,
        // rounds to 2 and hides the label, while 110 px gives 2.75, rounds to 3 and shows it.
        val current = layoutParams.width * 1f / EditorDimens.px40
        val intCurrent = Math.rint(current.toDouble()).toFloat()
        findViewById<TextView>(R.id.tv_video_music_name).visibility =
            if (intCurrent > 2) View.VISIBLE else View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout, so visibility follows width changes made through
        // setLayoutParams.
        refreshSelection()
    }

    private fun dragTrimIn(distanceX: Int) {
        val layoutParams = layoutParams
        // With any other layout params type the call does nothing and no listener is invoked.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            currentLeft += distanceX
            // The lower clamp comes first and the nextCurrentLeft clamp second, so when the two
            // conflict the right-edge bound wins. Example: leftLimit 0, nextCurrentLeft 300, width
            // 100, currentLeft 150 and distanceX 100 give 250, then 200, because 250 + 100 passes
            // 300.
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }
            val width = layoutParams.width
            if (nextCurrentLeft > 0) {
                if (currentLeft + width > nextCurrentLeft) {
                    currentLeft = nextCurrentLeft - width
                }
            }
            setLayoutParams(layoutParams)
            // The position is converted to seconds and rounded to the nearest unit. For example,
            // 250 px at 100 px/s gives 3.
            trimInTime = secondsAt(currentLeft)
            // false marks an in-progress value; snapTrimIn sends true.
            onTrimInChangeListener?.invoke(trimInTime, false)
        }
    }

    private fun snapTrimIn() {
        val layoutParams = layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // The clamps run after snapping, so a snapped value cannot leave the allowed range.
            currentLeft = snapToUnit(currentLeft)
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }
            val width = layoutParams.width
            if (nextCurrentLeft > 0) {
                if (currentLeft + width > nextCurrentLeft) {
                    currentLeft = nextCurrentLeft - width
                }
            }
            trimInTime = secondsAt(currentLeft)
            onTrimInChangeListener?.invoke(trimInTime, true)
            requestLayout()
        }
    }

    // keeps the span between the minimum and the maximum width
    private fun clampOriginSpan() {
        if (originRight - originLeft <= minTimeSpanPixel) {
            originRight = originLeft + minTimeSpanPixel
        }
        // The minimum is enforced first and the maximum second, so if maxWidth is below
        // minTimeSpanPixel the span ends at maxWidth. Only originRight ever moves.
        val maxWidth = if (this.maxWidth <= 0) {
            maxTimeSpanPixel
        } else {
            this.maxWidth
        }
        if (originRight - originLeft >= maxWidth) {
            originRight = originLeft + maxWidth
        }
    }

    fun setAudioName(audioName: String) {
        findViewById<TextView>(R.id.tv_video_music_name)?.text = audioName
    }

    override fun moveBy(distanceX: Int) {
        val layoutParams = layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // Only the right edge moves and originLeft stays fixed, so the width changes by
            // distanceX before clamping.
            originRight += distanceX
            clampOriginSpan()
            layoutParams.width = originRight - originLeft
            setLayoutParams(layoutParams)
            trimOutTime = secondsAt(originRight)
            onTrimOutChangeListener?.invoke(trimOutTime, false)
        }
    }

    override fun finishMove() {
        val layoutParams = layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // Snaps the current width rather than the position, then rebuilds originRight from
            // originLeft, so the span keeps the same left edge.
            originRight = snapToUnit(layoutParams.width) + originLeft
            clampOriginSpan()
            layoutParams.width = originRight - originLeft
            setLayoutParams(layoutParams)
            trimOutTime = secondsAt(originRight)
            onTrimOutChangeListener?.invoke(trimOutTime, true)
        }
    }

}
