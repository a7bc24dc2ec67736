/*
 * Hosts caption item views on a horizontal track. Each child is placed at a left offset it
 * carries, and the container widens to fit the rightmost item plus a margin derived from the
 * screen width. A colored band is painted under all children. reorderItems sorts the items by
 * in-point, putting selected ones last, turns that order into z values or child order, and then
 * requests a new layout.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import com.evneren.gugu.res.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.children
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics

class CaptionLinearLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Lower bound for the measured width; when it exceeds the content-derived width, it is used
     * instead.
     */
    var miniWidth = 0

    private val activeBgColor = Color.parseColor("#338B5221")
    private val inactiveBgColor = DimenUtils.getColor(R.color.color_white_transparent_5)

    private val paintBg : Paint by lazy {
        Paint()
    }

    /**
     * Only right is updated on each draw; top stays 0 and the height is fixed from a dimension
     * resource.
     */
    private val rectBg : Rect by lazy {
        Rect(0, 0, 0, DimenUtils.getDimensionPixelSize(R.dimen.cm_px_60))
    }

    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Extra width appended after the rightmost item: the screen width minus a fixed dimension.
     */
    private val edgePadding = ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_90)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the children's measuredWidth from their previous measure pass. For example, items
        // at left 100 with width 200 and at left 50 with width 400 give 450, and then both
        // paddings and edgePadding are added.
        val selfWidth = children.filter { it is CaptionItemView }.fold(0) { maxRight, it ->
            maxOf(maxRight, ((it as? CaptionItemView)?.currentLeft ?: 0) + it.measuredWidth)
        } + paddingLeft + paddingRight + edgePadding
        val resultWidth = if(miniWidth > selfWidth) miniWidth else selfWidth
        if (layoutParams.width != resultWidth) {
            layoutParams.width = resultWidth
        }
        super.onMeasure(resultWidth, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val verticalOffset = paddingTop
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView.visibility == View.GONE) {
                continue
            }
            // Only children containing this drag layout are positioned; any other child is not
            // laid out by this loop.
            val childViewDragLayout = childView.findViewById<View>(R.id.vdl_drag_layout) as? CaptionDragLayout
            if (childViewDragLayout != null) {
                val childLeft = childViewDragLayout.currentLeft
                childView.layout(
                    childLeft, verticalOffset,
                    childLeft + childView.measuredWidth,
                    verticalOffset + childView.measuredHeight
                )
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        rectBg.right = canvas.width
        // The band is drawn before super.dispatchDraw so it sits beneath the children; its color
        // only reflects whether any child exists.
        paintBg.color = if (childCount > 0) activeBgColor else inactiveBgColor
        canvas.drawRect(rectBg, paintBg)
        super.dispatchDraw(canvas)
    }

    // Sorts the caption items by in-point and applies that order as their drawing order.
    fun reorderItems() {
        val items = children.filter {
            it is CaptionItemView
        }.map {
            it as CaptionItemView
        }.toMutableList()
        if (items.size > 1) {
            items.sortWith(CaptionOrderComparator())
        }
        // On Lollipop and later, setting z to the sorted index draws later items, including
        // selected ones, on top. Older versions rebuild the child list in sorted order instead,
        // because later-added children draw above earlier ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            items.forEachIndexed { index, captionItemView ->
                captionItemView.z = index.toFloat()
            }
        } else {
            removeAllViews()
            items.forEachIndexed { index, captionItemView ->
                captionItemView.viewOrder = index
                addView(captionItemView)
            }
        }
        requestLayout()
    }

    /**
     * Selected captions map to Long.MAX_VALUE, so they sort after every unselected caption; two
     * selected captions compare equal.
     */
    private class CaptionOrderComparator : Comparator<CaptionItemView> {
        override fun compare(left: CaptionItemView, right: CaptionItemView): Int {
            val leftInPoint = if (left.isCaptionSelected()) {
                Long.MAX_VALUE
            } else {
                left.captionInfo.inPoint
            }
            val rightInPoint = if (right.isCaptionSelected()) {
                Long.MAX_VALUE
            } else {
                right.captionInfo.inPoint
            }
            return compareValues(leftInPoint, rightInPoint)
        }
    }
}
