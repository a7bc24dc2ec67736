/*
 * Acts as a horizontal track of sticker views that grows its own width to the furthest sticker,
 * places each child at a stored left offset, and paints a fixed-height background band behind
 * them. Measuring reads each StickerItemView's currentLeft and selection state. Layout instead
 * reads currentLeft from the view with id vdl_drag_layout inside each child. updateViewOrder sorts
 * stickers by in-point, applies the order through z or by re-adding the children, and then
 * requests a new layout.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.children
import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import kotlin.comparisons.compareValues

class StickerLinearLayout constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs, 0) {

    //最小宽度
    var miniWidth: Int = 0

    private val activeBgColor = DimenUtils.getColor(R.color.color_334545C9)
    private val emptyBgColor = DimenUtils.getColor(R.color.color_white_transparent_5)
    private val paintBg by lazy { Paint() }
    private val rectBg by lazy {
        Rect(0, 0, 0, DimenUtils.getDimensionPixelSize(R.dimen.cm_px_60))
    }

    /**
     * Added to the content width on every measure, so the track always extends about one screen
     * width past its furthest sticker.
     */
    private val extraWidth =
        ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_90)

    init {
        //允许子View超出边界
        clipChildren = false
        clipToPadding = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //有效区，保证最后一个View像素不会被截断
        var maxWidth = 0
        children.filter {
            it is StickerItemView
        }.forEach {
            val stickerItemView = it as? StickerItemView
            val itemViewCurrentLeft = stickerItemView?.currentLeft ?: 0
            // A selected sticker's right drag area is not counted toward its reach.
            val itemViewWidth = if (stickerItemView != null && stickerItemView.isStickerSelected()) {
                //被选中时，有一段被覆盖
                it.measuredWidth - stickerItemView.rightDragWidth
            } else {
                it.measuredWidth
            }
            // For example, a selected child at currentLeft 100 that is 300 wide with
            // rightDragWidth 40 reaches 360.
            maxWidth = Math.max(maxWidth, itemViewCurrentLeft + itemViewWidth)
        }
        maxWidth += paddingLeft + paddingRight + extraWidth

        if (miniWidth > maxWidth) {
            //不小于最小宽度
            maxWidth = miniWidth
        }

        //强制宽度
        if (layoutParams.width != maxWidth) {
            // The computed width is written into the layout params as well as passed to super.
            layoutParams.width = maxWidth
        }

        super.onMeasure(maxWidth, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each visible child is placed at the top padding with its measured size; a child without
        // a StickerDragLayout under that id is not laid out.
        val lp = getPaddingTop()
        children.forEach { subView ->
            if (subView.visibility != View.GONE) {
                (subView.findViewById<View>(R.id.vdl_drag_layout) as? StickerDragLayout)?.let {
                    val currentLeft = it.currentLeft
                    subView.layout(
                        currentLeft,
                        lp,
                        currentLeft + subView.measuredWidth,
                        lp + subView.measuredHeight
                    )
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        rectBg.right = canvas.width
        paintBg.color = if (childCount > 0) {
            //有画轨时背景显示浅蓝色
            activeBgColor
        } else {
            emptyBgColor
        }
        // The band is drawn before super.dispatchDraw, so it sits beneath the children.
        canvas.drawRect(rectBg, paintBg)
        super.dispatchDraw(canvas)
    }

    /**
     * A selected sticker counts as Long.MAX_VALUE, so it sorts after all unselected ones, and two
     * selected stickers compare as equal.
     */
    private class InPointComparator : Comparator<StickerItemView> {
        override fun compare(p0: StickerItemView?, p1: StickerItemView?): Int {
            val p0InPoint: Long = if (p0!!.isStickerSelected()) {
                Long.MAX_VALUE
            } else {
                p0.stickerInfo.inPoint
            }
            val p1InPoint: Long = if (p1!!.isStickerSelected()) {
                Long.MAX_VALUE
            } else {
                p1.stickerInfo.inPoint
            }
            return compareValues(p0InPoint, p1InPoint)
        }
    }

    /**
     * 重新排序zIndex
     */
    fun updateViewOrder() {
        val stickerViewList = children
            .filter { it is StickerItemView }
            .map { it as StickerItemView }.toMutableList()
        if (stickerViewList.size > 1) {
            stickerViewList.sortWith(InPointComparator())
        }
        if (Build.VERSION.SDK_INT >= 21) {
            stickerViewList.forEachIndexed { index, stickerItemView ->
                stickerItemView.z = index.toFloat()
            }
        } else {
            //低版本不能通过z轴处理，按顺序重新添加子View
            removeAllViews()
            // Only StickerItemView children are re-added, in sorted order, so later ones draw on
            // top.
            stickerViewList.forEachIndexed { index, stickerItemView ->
                addView(stickerItemView)
            }
        }
        requestLayout()
    }
}
