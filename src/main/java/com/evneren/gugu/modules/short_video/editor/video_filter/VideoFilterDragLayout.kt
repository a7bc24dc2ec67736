/*
 * Implements a timeline item for a video filter with two kinds of drag. Both trim callbacks slide
 * the item's left offset `currentLeft`; that offset stays at or right of `leftLimit` and keeps the
 * item from running past `nextCurrentLeft`. `moveBy` drags the right edge instead, changing the
 * width within the min and max limits. Live drags report seconds with `false`. The matching finish
 * calls snap to a unit and report with `true`. The borders and handles show only while the item is
 * selected.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.TrimBaseView
import com.evneren.lib.device.DimenUtils

class VideoFilterDragLayout(context: Context, attributeSet: AttributeSet) : TrimBaseView(context, attributeSet) {

    var leftLimit = 0

    var currentLeft = 0

    /**
     * Left edge of the following item; 0 means there is no neighbour, and the overlap check is
     * skipped.
     */
    var nextCurrentLeft = 0

    /**
     * Any value above `maxWidthLimit` is stored as `maxWidthLimit`. A value of 0 or less makes
     * `clampWidth` use the limit.
     */
    var maxWidth = 0
        set(value) {
            field = if (value > maxWidthLimit) maxWidthLimit else value
        }

    private var minWidthLimit: Int = EditorDimens.px40
    /**
     * The upper width bound is 60 of the `px40` units; the lower bound is one unit.
     */
    private var maxWidthLimit: Int = EditorDimens.px40 * 60
    private var trimInSeconds = 0L
    private var trimOutSeconds = 0L

    init {
        inflate(context, R.layout.short_video_editor_main_item_filter_drag, this)
        // The grab area is the right handle's width plus `cm_px_20` of extra margin.
        handleWidth = getRightDragWidth() + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
    }

    /**
     * If the handle view or its params are missing, the width falls back to `cm_px_20`.
     */
    override fun getRightDragWidth(): Int =
        findViewById<ImageView>(R.id.iv_video_drag_right)?.layoutParams?.width
            ?: DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)

    override fun trimIn(delta: Int) {
        moveLeftTrim(delta)
    }

    /**
     * Both the trim-in and trim-out drags shift the left offset and keep the width, so either
     * handle moves the whole item.
     */
    override fun trimOut(delta: Int) {
        moveLeftTrim(delta)
    }

    private fun moveLeftTrim(delta: Int) {
        val layoutParams = layoutParams
        if (layoutParams !is ConstraintLayout.LayoutParams) return
        currentLeft += delta
        // The left clamp runs before the overlap clamp. If the two conflict, the overlap clamp
        // wins and can push `currentLeft` below `leftLimit`.
        if (currentLeft < leftLimit) {
            currentLeft = leftLimit
        }
        val viewWidth = layoutParams.width
        // Do not overlap the next item
        if (nextCurrentLeft > 0 && (currentLeft + viewWidth) > nextCurrentLeft) {
            // Example: with `nextCurrentLeft` 300, width 120 and `currentLeft` 200, the right edge
            // would reach 320, so the offset becomes 180.
            currentLeft = nextCurrentLeft - viewWidth
        }
        // The params are re-applied unchanged only to request a new layout; the width is not
        // touched here.
        setLayoutParams(layoutParams)
        trimInSeconds = secondsAt(currentLeft)
        // `false` marks an in-progress value. `snapLeftTrim` sends the final value with `true`.
        onTrimInChangeListener?.invoke(trimInSeconds, false)
    }

    override fun finishTrimIn() {
        snapLeftTrim()
    }

    override fun finishTrimOut() {
        snapLeftTrim()
    }

    private fun snapLeftTrim() {
        val layoutParams = layoutParams
        if (layoutParams !is ConstraintLayout.LayoutParams) return
        // Snapping runs first so that the limit and overlap clamps below always get the last word.
        currentLeft = snapToUnit(currentLeft)
        if (currentLeft < leftLimit) {
            currentLeft = leftLimit
        }
        if (nextCurrentLeft > 0 && (currentLeft + layoutParams.width) > nextCurrentLeft) {
            currentLeft = nextCurrentLeft - layoutParams.width
        }
        trimInSeconds = secondsAt(currentLeft)
        onTrimInChangeListener?.invoke(trimInSeconds, true)
        requestLayout()
    }

    // Keeps the width between one unit and the maximum width
    private fun clampWidth() {
        // The width is forced up to at least one unit by moving `originRight`, never `originLeft`.
        if (originRight - originLeft <= minWidthLimit) {
            originRight = originLeft + minWidthLimit
        }
        // This local value shadows the property, so a `maxWidth` of 0 means no bound beyond
        // `maxWidthLimit`.
        val maxWidth = maxWidth.takeIf { it > 0 } ?: maxWidthLimit
        if (originRight - originLeft >= maxWidth) {
            originRight = originLeft + maxWidth
        }
    }

    override fun refreshSelection() {
        // Selection toggles the top and bottom borders and both drag handles together. `GONE`
        // removes them from the layout.
        val visibility = if (hasSelected) View.VISIBLE else View.GONE
        findViewById<View>(R.id.v_top).visibility = visibility
        findViewById<View>(R.id.v_bottom).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_left).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_right).visibility = visibility
    }

    fun setFilterText(text: String) {
        findViewById<TextView>(R.id.tv_video_filter_text).text = text
    }

    override fun moveBy(delta: Int) {
        val layoutParams = layoutParams
        if (layoutParams !is ConstraintLayout.LayoutParams) return
        // Only the right edge moves, so the width is always recomputed from `originRight -
        // originLeft` after clamping.
        originRight += delta
        clampWidth()
        layoutParams.width = originRight - originLeft
        setLayoutParams(layoutParams)
        // Trim-out seconds are computed from the right edge, while trim-in seconds come from
        // `currentLeft`.
        trimOutSeconds = secondsAt(originRight)
        onTrimOutChangeListener?.invoke(trimOutSeconds, false)
    }

    override fun finishMove() {
        val layoutParams = layoutParams
        if (layoutParams !is ConstraintLayout.LayoutParams) return
        // The snap applies to the current width, not to the edge, and `originLeft` is then added
        // back. The re-clamp afterwards keeps the snapped width inside the bounds.
        originRight = snapToUnit(layoutParams.width) + originLeft
        clampWidth()
        layoutParams.width = originRight - originLeft
        setLayoutParams(layoutParams)
        trimOutSeconds = secondsAt(originRight)
        onTrimOutChangeListener?.invoke(trimOutSeconds, true)
    }
}
