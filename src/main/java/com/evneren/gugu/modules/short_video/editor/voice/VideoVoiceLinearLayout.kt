/*
 * Lays out voice clips side by side on a horizontally scrolling timeline. Each child is placed at
 * the `currentLeft` of the `VoiceDragLayout` it contains, not one after another. During layout,
 * each drag layout is linked to the next one by setting its maximum width and the next one's left
 * limit. Measuring makes the view at least as wide as the content plus a screen offset, or as wide
 * as `imageLayoutWidth` if that is larger. Earlier children are drawn on top of later ones.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics

class VideoVoiceLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs, 0) {

    // Extra width added after the content so the last item can be scrolled past
    private val screenOffset: Int

    /**
     * Lower bound for the measured width. A new layout pass is requested only when the value grows
     * beyond the current measured width, so shrinking it takes effect at the next layout that
     * happens for another reason.
     */
    var imageLayoutWidth: Int = 0
        set(imageLayoutWidth) {
            if (field == imageLayoutWidth) {
                return
            }
            field = imageLayoutWidth
            if (field > measuredWidth) {
                requestLayout()
            }
        }

    init {
        this.clipChildren = false
        this.clipToPadding = false
        this.screenOffset = ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_90)
        setChildrenDrawingOrderEnabled(true)
    }

    /**
     * Children are measured with this view's own specs. Their widths are summed, and the total is
     * kept once the last child is reached.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = 0
        var maxContentWidth = 0
        for ((index, child) in this.children.withIndex()) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width += child.measuredWidth
            if (index == childCount - 1){
                maxContentWidth = Math.max(width, maxContentWidth)
            }
        }

        // The width is the larger of the parent-given size and the padded content, plus
        // `screenOffset`. For example, content 800, padding 0, spec 1080 and offset 900 give 1980.
        maxContentWidth = Math.max(widthSize, maxContentWidth + paddingLeft + paddingRight)
        maxContentWidth += screenOffset

        if (imageLayoutWidth > maxContentWidth) {
            maxContentWidth = imageLayoutWidth
        }

        setMeasuredDimension(
            maxContentWidth,
            heightSize
        )
    }

    /**
     * Only visible children that contain a `VoiceDragLayout` are positioned. Each is placed at its
     * drag layout's `currentLeft` and its own measured size, at the top padding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingTop = paddingTop
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val current = child.findViewById<View?>(R.id.adl_drag_layout)
                .let { it as? VoiceDragLayout }
            if (current != null) {
                // Effective width without the right drag handle. It is used only to set the next
                // clip's left limit.
                var width = child.measuredWidth
                if (current.isRightDragVisible) {
                    width -= current.getRightDragWidth()
                }
                val currentLeft = current.currentLeft
                child.layout(
                    currentLeft,
                    paddingTop,
                    currentLeft + child.measuredWidth,
                    paddingTop + child.measuredHeight
                )
                // Limit each drag layout by the position of the following one
                if (i + 1 < childCount) {
                    val next = getChildAt(i + 1)
                    if (next.visibility != View.GONE) {
                        val nextDragLayout = next.findViewById<View?>(R.id.adl_drag_layout)
                            .let { it as? VoiceDragLayout }
                        if (nextDragLayout != null) {
                            val nextCurrentLeft = nextDragLayout.currentLeft
                            // Example: this clip has left 100, width 300 and a visible 40 px right
                            // handle, and the next clip's left is 500. This clip may grow to 400,
                            // and the next may move no further left than 360.
                            current.maxWidth = nextCurrentLeft - currentLeft
                            nextDragLayout.leftLimit = current.currentLeft + width
                            current.nextCurrentLeft = nextCurrentLeft
                        }
                    }
                }
                // The last clip is bounded by the end of this view instead of a following clip.
                if (i == childCount - 1) {
                    current.nextCurrentLeft = measuredWidth
                }
            }
        }
    }

    // Draw children in reverse order so earlier items are on top
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return childCount - (i + 1)
    }

}
