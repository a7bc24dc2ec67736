/*
 * Lays its children out in one row at paddingTop, each at the currentLeft of its own drag layout
 * rather than after the previous child. Children are drawn in reverse order, so earlier children
 * appear on top. The measured width is the sum of the children's widths plus a trailing space,
 * raised to imageLayoutWidth if that is larger. Layout also passes neighbour limits into each drag
 * layout, bounding it by the next item's left edge.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import kotlin.math.max

class VideoFilterLinearLayout(context: Context, attrs: AttributeSet) :
    ViewGroup(context, attrs) {
    init {
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true
    }

    /**
     * Asks for a new layout only when the value grows past the current measured width. A smaller
     * value takes effect at the next measure.
     */
    var imageLayoutWidth = 0
        set(value) {
            if (field == value) return
            field = value
            if (value > measuredWidth) requestLayout()
        }
    /**
     * The trailing space is the screen width minus the cm_px_90 dimension.
     */
    private val trailingSpace =
        (ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_90))
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // This local shadows the view's measuredWidth. Content width ends up as the sum of all
        // child widths.
        var measuredWidth = 0
        var contentWidth = 0
        children.forEachIndexed { index, view ->
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
            measuredWidth += view.measuredWidth
            if (index == childCount - 1) {
                contentWidth = max(measuredWidth, contentWidth)
            }
        }
        // For example, children of 100 and 200 px, no padding, a non-exact spec and 300 px of
        // trailing space give 600. In EXACTLY mode the spec width replaces the content width, but
        // the trailing space is still added.
        val totalWidth =
            (if (widthMode != MeasureSpec.EXACTLY) contentWidth + paddingLeft + paddingRight else width) + trailingSpace
        setMeasuredDimension(
            if(imageLayoutWidth>totalWidth) imageLayoutWidth else totalWidth,
            height
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue
            val clayout = child.findViewById<View>(R.id.vdl_drag_layout) as? VideoFilterDragLayout
            if (clayout == null) continue
            // While selected, the right drag handle is left out of the width, so the next item's
            // left limit sits at this item's visible edge.
            val childVisiableWidth =
                child.measuredWidth - if (clayout.hasSelected) clayout.getRightDragWidth() else 0
            val currentLeft = clayout.currentLeft
            child.layout(
                currentLeft,
                top,
                currentLeft + child.measuredWidth,
                top + child.measuredHeight
            )

            val nextIndex = index + 1
            if (nextIndex < childCount) {
                val nexcChild = getChildAt(nextIndex)
                // A GONE next child, or one without a drag layout, leaves this item's limits unset
                // for this pass.
                if (nexcChild.visibility == GONE) continue
                val nextClayout =
                    nexcChild.findViewById<View>(R.id.vdl_drag_layout) as? VideoFilterDragLayout
                if (nextClayout == null) continue
                val nextLeft = nextClayout.currentLeft
                // For example, currentLeft 50, next left 200 and visible width 120 give maxWidth
                // 150 and a next leftLimit of 170.
                clayout.maxWidth = nextLeft - currentLeft
                nextClayout.leftLimit = clayout.currentLeft + childVisiableWidth
                clayout.nextCurrentLeft = nextLeft
            }
            // The last child is bounded by the container's own measured width instead of a
            // neighbour.
            if (index == childCount - 1) {
                clayout.nextCurrentLeft = this.measuredWidth
            }
        }
    }

    /**
     * Drawing slot i uses child childCount − 1 − i, so the first child is drawn last.
     */
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return childCount - (i + 1)
    }
}
