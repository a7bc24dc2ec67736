/*
 * Draws one sticker's strip on the editor timeline and turns horizontal drags into time points.
 * The base class delivers pixel deltas. trimIn4px and trimOut4px shift the start offset
 * currentLeft, and moveBy4px stretches the right edge, originRight, together with the width. Each
 * delta is reported with isEnd=false, and the finish methods snap the value, clamp it again and
 * report with isEnd=true. The start is bounded by leftLimit, zero and nextCurrentLeft minus the
 * width, and the span by minTimeSpanPixel and maxWidth.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.common.utils.emoji.TextSegmenter
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.TrimBaseView
import com.evneren.lib.device.DimenUtils

class StickerDragLayout(context: Context, attrs: AttributeSet?) : TrimBaseView(context, attrs, 0) {

    /**
     * Child views by id, filled on first lookup through findCachedView.
     */
    private var cacheViewPool: HashMap<Int, View?>? = null

    private var inPoint: Long = 0
    private var outPoint: Long = 0

    var leftLimit: Int = 0

    /** 当前video 开始点 */
    var currentLeft: Int = 0
    /** 下一个video也早点，用于限制右边滑动极限 */
    var nextCurrentLeft : Int = 0

    /**
     * These are only defaults; StickerItemView replaces minTimeSpanPixel and maxWidth from the
     * sticker data.
     */
    var minTimeSpanPixel = EditorDimens.px40 //最小要求的时间间隔
    var maxTimeSpanPixel = EditorDimens.px40 * 10 //最大限制

    /** 剩余可用最大区域 */
    var maxWidth = 0
        set(maxWidth) {
            // Caps the stored value at maxTimeSpanPixel: assigning px40*12 keeps px40*10, while
            // smaller values are kept as given.
            if (maxWidth > maxTimeSpanPixel) {
                field = maxTimeSpanPixel
            } else field = maxWidth
        }

    /**
     * Returns 0 when the right handle view or its layout params are missing.
     */
    override fun getRightDragWidth(): Int {
        val ivRight = findCachedView<ImageView?>(R.id.iv_video_drag_right)
        val lp = ivRight?.layoutParams
        return lp?.width ?: 0
    }

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_sticker_drag, this)
        // Must run after inflate, because the handle lookup needs the inflated children.
        handleWidth = getRightDragWidth() + DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
    }

    /**
     * A drag on either edge shifts the start offset without changing the width.
     */
    override fun trimIn4px(dx: Int) {
        adjustInPoint(dx)
    }

    override fun trimOut4px(dx: Int) {
        adjustInPoint(dx)
    }

    override fun finishTrimIn() {
        snapInPoint()
    }

    override fun finishTrimOut() {
        snapInPoint()
    }

    override fun refreshSelection() {
        val flag = if (hasSelected) View.VISIBLE else View.GONE
        findCachedView<View>(R.id.v_top).visibility = flag
        findCachedView<View>(R.id.v_bottom).visibility = flag
        findCachedView<ImageView>(R.id.iv_video_drag_left).visibility = flag
        findCachedView<ImageView>(R.id.iv_video_drag_right).visibility = flag
    }

    /**
     * 调整点位
     */
    private fun adjustInPoint(dx: Int) {
        val layoutParams = this.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            val oldWidth = layoutParams.width
            currentLeft += dx
            // The clamps run in order leftLimit, then the neighbour, then zero, so zero wins. With
            // width 100 and nextCurrentLeft 300, an offset of 280 becomes 200; with width 350 it
            // becomes -50, then 0. A nextCurrentLeft of 0 means no right limit.
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }
            if (nextCurrentLeft > 0 && currentLeft + oldWidth > nextCurrentLeft) {
                currentLeft = nextCurrentLeft - oldWidth
            }
            if (currentLeft < 0) {
                currentLeft = 0
            }
            // Reassigning the same params makes the view request a new layout for the moved
            // offset; the width is untouched here.
            this.layoutParams = layoutParams
            inPoint = secondsAt(currentLeft)

            // false marks an intermediate value while the finger is still down.
            onTrimInChangeListener?.invoke(inPoint, false)
        }
    }

    /**
     * 移动完成后调整点位
     */
    private fun snapInPoint() {
        val layoutParams = this.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // Snapping comes before the clamps, so a clamped offset stays as is even where
            // snapToUnit would have moved it.
            currentLeft = snapToUnit(currentLeft)
            if (currentLeft < leftLimit) {
                currentLeft = leftLimit
            }
            val oldWidth = layoutParams.width
            if (nextCurrentLeft > 0 && currentLeft + oldWidth > nextCurrentLeft) {
                currentLeft = nextCurrentLeft - oldWidth
            }
            if (currentLeft < 0) {
                currentLeft = 0
            }
            inPoint = secondsAt(currentLeft)

            onTrimInChangeListener?.invoke(inPoint, true)

            // The params are not reassigned on this path, so layout is requested explicitly.
            requestLayout()
        }
    }

    /**
     * The minimum is applied first and the maximum last, so the maximum wins if the two conflict.
     * With originLeft 0, originRight 30 and a minimum of 40, originRight becomes 40. A maxWidth of
     * 0 falls back to maxTimeSpanPixel.
     */
    private fun clampSpan() {
        if (originRight - originLeft <= minTimeSpanPixel) {
            originRight = originLeft + minTimeSpanPixel
        }
        val maxSpan = if (maxWidth > 0) maxWidth else maxTimeSpanPixel
        if (originRight - originLeft >= maxSpan) {
            originRight = originLeft + maxSpan
        }
    }

    /**
     * The bubble shows the first segment from TextSegmenter when that segment starts at index 0,
     * otherwise the first char. An empty text clears the bubble.
     */
    fun setStickerText(text: String) {
        findCachedView<TextView?>(R.id.tv_video_sticker_text)?.text = text
        if (text.isNotEmpty()) {
            val segments = TextSegmenter.segment(text)
            val first = segments.firstOrNull()
            if (first != null && first.start == 0) {
                findCachedView<TextView?>(R.id.tv_video_sticker_bubble)?.text =
                    text.substring(first.start, first.end)
            } else {
                findCachedView<TextView?>(R.id.tv_video_sticker_bubble)?.text = text.substring(0, 1)
            }
        } else {
            findCachedView<TextView?>(R.id.tv_video_sticker_bubble)?.text = ""
        }
    }

    fun setStickerBubbleVisible(isVisible: Boolean) {
        findCachedView<TextView?>(R.id.tv_video_sticker_bubble)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 拖动
     */
    override fun moveBy4px(dx: Int) {
        val layoutParams = this.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // Only the right edge moves; originLeft is unchanged, so the width always equals the
            // clamped span.
            originRight += dx
            clampSpan()
            layoutParams.width = originRight - originLeft
            this.layoutParams = layoutParams
            outPoint = secondsAt(originRight)

            onTrimOutChangeListener?.invoke(outPoint, false)
        }
    }

    override fun finishMove() {
        val layoutParams = this.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // Snaps the current width, not originRight itself, then rebuilds the right edge from
            // originLeft.
            originRight = originLeft + snapToUnit(layoutParams.width)
            clampSpan()
            layoutParams.width = originRight - originLeft
            this.layoutParams = layoutParams
            outPoint = secondsAt(originRight)

            onTrimOutChangeListener?.invoke(outPoint, true)
        }
    }

    override fun <T : View?> findCachedView(id: Int): T {
        // created lazily, the base constructor may already look up views
        val pool = cacheViewPool ?: HashMap<Int, View?>().also { cacheViewPool = it }
        // getOrPut treats a stored null as absent, so an id that is not found is searched again on
        // every call.
        return pool.getOrPut(id) {
            findViewById(id)
        } as T
    }
}
