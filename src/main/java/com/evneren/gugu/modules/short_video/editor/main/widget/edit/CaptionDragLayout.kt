/*
 * Maps TrimBaseView's drag callbacks onto one caption bar: trimIn and trimOut both shift the bar's
 * start, currentLeft, and moveBy and finishMove change its width through originRight. Live drags
 * report with finished false. Finish calls pass their value through snapToUnit and report with
 * finished true, which CaptionItemView treats as the commit.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.lib.device.DimenUtils

/**
 * A caption bar on the caption track: it starts at currentLeft and is as wide as the caption lasts,
 * EditorDimens.px40 pixels a second. Edge and body drags move the bar (reported as its start, in
 * seconds); the right handle resizes it (reported as its length, in seconds).
 */
class CaptionDragLayout(context: Context, attrs: AttributeSet?) : TrimBaseView(context, attrs, 0) {

    /**
     * The bar's left offset in pixels, kept at 0 or more by moveStart and converted by secondsAt
     * for the start listener.
     */
    var currentLeft = 0
    /**
     * The narrowest width resize allows.
     */
    var minTimeSpanPixel = EditorDimens.px40

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_caption_drag, this)
        // The right handle's own width plus an extra cm_px_20 margin.
        handleWidth = getRightDragWidth() + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
    }

    /**
     * Falls back to 0 when the handle view or its layout params can't be found.
     */
    override fun getRightDragWidth(): Int =
        findViewById<ImageView>(R.id.iv_video_drag_right)?.layoutParams?.width ?: 0

    fun setCaptionText(text: String?) {
        findViewById<TextView>(R.id.tv_video_caption_text).text = text
    }

    override fun refreshSelection() {
        val visibility = if (hasSelected) View.VISIBLE else View.GONE
        findViewById<View>(R.id.v_top).visibility = visibility
        findViewById<View>(R.id.v_bottom).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_left).visibility = visibility
        findViewById<ImageView>(R.id.iv_video_drag_right).visibility = visibility
    }

    override fun trimIn(distanceX: Int) = moveStart(distanceX, false)

    override fun trimOut(distanceX: Int) = moveStart(distanceX, false)

    override fun finishTrimIn() = moveStart(0, true)

    override fun finishTrimOut() = moveStart(0, true)

    private fun moveStart(dx: Int, finished: Boolean) {
        // During a drag each dx adds to currentLeft, while finishing passes dx 0 and snaps the
        // accumulated left instead; a left of 100 dragged by -130 gives -30, which the next line
        // clamps to 0.
        currentLeft = if (finished) snapToUnit(currentLeft) else currentLeft + dx
        if (currentLeft < 0) currentLeft = 0
        requestLayout()
        onTrimInChangeListener?.invoke(secondsAt(currentLeft), finished)
    }

    override fun moveBy(distanceX: Int) = resize(originRight + distanceX, false)

    /**
     * Snaps the current width and rebuilds the right edge from originLeft, so resize applies its
     * minimum-width clamp again.
     */
    override fun finishMove() = resize(originLeft + snapToUnit(layoutParams.width), true)

    private fun resize(right: Int, finished: Boolean) {
        // With originLeft 0 and minTimeSpanPixel 40, a drag to a right edge of 25 is held at 40.
        originRight = maxOf(right, originLeft + minTimeSpanPixel)
        layoutParams.width = originRight - originLeft
        // Reassigning layoutParams makes the view request a layout with the new width.
        layoutParams = layoutParams
        // CaptionItemView adds this value to the caption's inPoint, so it is read as the bar's
        // length.
        onTrimOutChangeListener?.invoke(secondsAt(originRight), finished)
    }
}
