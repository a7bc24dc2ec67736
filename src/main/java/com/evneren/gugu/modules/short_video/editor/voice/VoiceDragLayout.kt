/*
 * Implements a timeline block for a voice clip whose position and width the user drags. Both trim
 * callbacks from TrimBaseView go to moveLeftEdge, which shifts currentLeft without changing the
 * width and keeps it after leftLimit and before the next block at nextCurrentLeft. moveBy and
 * finishMove resize the block by moving originRight, and clampWidth bounds the result. Drag steps
 * report positions to the listeners with false, while the finish calls first snap to a unit and
 * then report with true. refreshSelection runs after every layout to show or hide the handles and
 * the name.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.common.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.TrimBaseView
import com.evneren.lib.device.DimenUtils

/// // ---
// // className: VoiceDragLayout
// // description:
// //   配音时间轴上可拖动的区域，主要用于拖动人声资源
// // ---
class VoiceDragLayout constructor(
        context: Context,
        attrs: AttributeSet?
) : TrimBaseView(context, attrs) {

    /**
     * Last values sent to the listeners, taken through secondsAt from currentLeft and originRight
     * respectively.
     */
    private var trimIn = 0L
    private var trimOut = 0L

    /// // --------------------------------
    // property: leftLimit
    // description: 拖拽面板左侧位置限制节点
    // --------------------------------
    var leftLimit = 0

    /// // --------------------------------
    // property: currentLeft
    // description: 拖拽面板当前左侧位置
    // --------------------------------
    var currentLeft = 0

    /// // --------------------------------
    // property: nextCurrentLeft
    // description: 拖拽面板下个时间轴条目面板的当前位置
    // --------------------------------
    var nextCurrentLeft = 0

    /// // --------------------------------
    // property: maxWidth
    // description: 拖拽面板最大宽度
    // --------------------------------
    var maxWidth = 0
        set(value) {
            // The cap uses maxTimeSpanPixel as it is at assignment time, so raising
            // maxTimeSpanPixel later does not lift a stored maxWidth.
            field = if (value > maxTimeSpanPixel) {
                maxTimeSpanPixel
            } else {
                value
            }
        }

    /// // --------------------------------
    // property: minSpanPixel
    // description: 拖拽面板最小宽度
    // --------------------------------
    private var minSpanPixel = EditorDimens.px40

    /// // --------------------------------
    // property: maxTimeSpanPixel
    // description: 拖拽面板最大宽度
    // --------------------------------
    var maxTimeSpanPixel = EditorDimens.px40 * 60

    /**
     * Returns 0 when the handle or its params are missing; init uses it to size handleWidth.
     */
    override fun getRightDragWidth(): Int {
        return findViewById<ImageView>(R.id.iv_video_drag_right)?.layoutParams?.width ?: 0
    }

    /** Whether the right handle shows (it shows while the clip is selected). */
    val isRightDragVisible: Boolean
        get() = findViewById<ImageView>(R.id.iv_video_drag_right)?.visibility == View.VISIBLE

    /**
     * Both trim directions shift the left position; only moveBy and finishMove change the width.
     */
    override fun trimIn(distance: Int) {
        moveLeftEdge(distance)
    }

    override fun trimOut(distance: Int) {
        moveLeftEdge(distance)
    }

    override fun finishTrimIn() {
        snapLeftEdge()
    }

    override fun finishTrimOut() {
        snapLeftEdge()
    }

    override fun refreshSelection() {
        val visibility = if (hasSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.v_top).visibility = visibility
        findViewById<View>(R.id.v_bottom).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_left).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_right).visibility = visibility
        // Measured in px40 units: a width of 2.6 units rounds to 3 and shows the name, while 2.4
        // rounds to 2 and hides it.
        val durationFrame = kotlin.math.round(layoutParams.width * 1.0f / EditorDimens.px40)
        findViewById<TextView>(R.id.tv_video_music_name).visibility = if (durationFrame > 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Re-checking after every layout keeps the handles and name in step with width changes made by
     * moveBy and finishMove.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        refreshSelection()
    }

    /// // --------------------------------
    // function: moveLeftEdge
    // param:
    //  distance  -  移动距离
    // description: 移动左边缘拖拽面板
    // --------------------------------
    private fun moveLeftEdge(distance: Int) {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            currentLeft += distance
            // leftLimit is applied first and the next-block check second, so when both cannot
            // hold, the block ends flush with nextCurrentLeft even if that puts it left of
            // leftLimit.
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }
            var maxRight = lp.width + currentLeft
            // A nextCurrentLeft of 0 or less means no block follows. For example, with width 200,
            // nextCurrentLeft 1000 and currentLeft 900, the right edge 1100 overshoots, so
            // currentLeft becomes 800.
            if (nextCurrentLeft > 0 && maxRight > nextCurrentLeft) {
                currentLeft = nextCurrentLeft - lp.width
            }
            // lp is reassigned unchanged; assigning layoutParams requests a new layout pass.
            this.layoutParams = lp
            trimIn = secondsAt(currentLeft)
            // false marks a drag still in progress; snapLeftEdge later sends the final value with
            // true.
            onTrimInChangeListener?.invoke(trimIn, false)
        }
    }

    /// // --------------------------------
    // function: snapLeftEdge
    // description: 校准左边的位置
    // --------------------------------
    private fun snapLeftEdge() {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            currentLeft = snapToUnit(currentLeft)
            // Snapping can move the edge before leftLimit or into the next block, so both clamps
            // run again after snapToUnit.
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }

            var maxRight = lp.width + currentLeft
            if (nextCurrentLeft > 0 && maxRight > nextCurrentLeft) {
                currentLeft = nextCurrentLeft - lp.width
            }

            trimIn = secondsAt(currentLeft)
            onTrimInChangeListener?.invoke(trimIn, true)
            requestLayout()
        }
    }

    /**
     * Only the right edge moves; originLeft stays fixed, and the width follows as originRight -
     * originLeft.
     */
    override fun moveBy(distance: Int) {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            originRight += distance
            clampWidth()
            lp.width = originRight - originLeft
            this.layoutParams = lp
            trimOut = secondsAt(originRight)
            onTrimOutChangeListener?.invoke(trimOut, false)
        }
    }

    /**
     * The width is snapped rather than the right coordinate, and clamping comes afterwards, so the
     * snapped result still lies within the minimum and maximum span.
     */
    override fun finishMove() {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            originRight = originLeft + snapToUnit(lp.width)
            clampWidth()
            lp.width = originRight - originLeft
            this.layoutParams = lp
            trimOut = secondsAt(originRight)
            onTrimOutChangeListener?.invoke(trimOut, true)
        }
    }

    // keeps the width between the minimum span and maxWidth (or maxTimeSpanPixel when unset)
    private fun clampWidth() {
        // The minimum is applied before the maximum, so if maxWidth is below minSpanPixel the
        // maximum wins.
        if (originRight - originLeft <= minSpanPixel) {
            originRight = originLeft + minSpanPixel
        }
        // For example, a maxWidth of 0 falls back to px40 * 60, which is sixty units.
        var iMaxSpanPixel = maxWidth
        if (iMaxSpanPixel <= 0) {
            iMaxSpanPixel = maxTimeSpanPixel
        }
        if (originRight - originLeft >= iMaxSpanPixel) {
            originRight = originLeft + iMaxSpanPixel
        }
    }

    /// // --------------------------------
    // function: setAudioName
    // param:
    //  name  -  人声名称
    // description: 设置人声名称
    // --------------------------------
    fun setAudioName(name: String) {
        // Does nothing if the name label is not found in the inflated layout.
        findViewById<TextView>(R.id.tv_video_music_name)?.let {
            it.text = name
        }
    }

    init {
        inflate(context, R.layout.short_video_editor_main_item_voice_drag, this)
        // handleWidth is the right handle's width plus the cm_px_20 dimension, read once the
        // layout is inflated.
        handleWidth = getRightDragWidth() + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
    }
}
