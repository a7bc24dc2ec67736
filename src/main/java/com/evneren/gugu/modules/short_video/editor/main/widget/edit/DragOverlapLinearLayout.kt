/*
 * Lays children out left to right, each overlapping the previous by overlappingWidth pixels, and
 * lets one be dragged to reorder them. A long press on an item's mask sets draggedView. From then
 * on onInterceptTouchEvent takes the gesture, and onTouchEvent moves the view through
 * translationX, starting from the raw x the mask recorded on its down event. While it moves,
 * swapPast shifts it one slot at a time and reports each swap. Up or cancel clears the translation
 * and elevation and lays the row out again.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * The frame strip: items in a row, neighbours overlapping by overlappingWidth. A long press on an
 * item's mask picks it up; dragging it past a neighbour's centre swaps the two (reported through
 * OnViewSwapListener), and lifting the finger drops it.
 */
class DragOverlapLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnViewSwapListener {
        fun onViewSwap(from: Int, to: Int)
    }

    interface OnViewDragListener {
        fun onDragStart()
        fun onDragEnd()
    }

    /**
     * Setting it lays the row out again; with a 20-pixel overlap, 100-pixel items land at 0, 80
     * and 160 past the left padding.
     */
    var overlappingWidth = 0
        set(value) {
            field = value
            requestLayout()
        }

    private var swapListener: OnViewSwapListener? = null
    private var dragListener: OnViewDragListener? = null
    private var containerScrollView: HScrollView? = null
    /**
     * Non-null only from a long press until the following up or cancel.
     */
    private var draggedView: View? = null
    private var lastRawX = 0f

    init {
        orientation = HORIZONTAL
    }

    val allChildren: List<View>
        get() = children.toList()

    /** Index of the selected frame, or -1. */
    val selectedVideoImagePosition: Int
        get() = allChildren.indexOfFirst { (it as? VideoItemView)?.hasSelected == true }

    fun hasSelectedItem(): Boolean = selectedVideoImagePosition >= 0

    fun selectImage(index: Int, selected: Boolean) {
        // Selects only the given index and deselects all the others; passing selected false clears
        // every item.
        allChildren.forEachIndexed { i, child -> (child as? VideoItemView)?.hasSelected = selected && i == index }
    }

    fun setOnViewSwapListener(listener: OnViewSwapListener?) {
        swapListener = listener
    }

    fun setOnViewDragListener(listener: OnViewDragListener?) {
        dragListener = listener
    }

    fun setContainerScrollView(scrollView: HScrollView?) {
        containerScrollView = scrollView
    }

    fun addItem(view: View, mask: View) = addItemAt(view, mask, childCount)

    fun addItemAt(view: View, mask: View, index: Int) {
        addView(view, index)
        mask.setOnLongClickListener {
            draggedView = view
            // Raised above its overlapping neighbours while it is dragged.
            view.z = 1f
            // Keeps scrolling parents from taking over the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
            dragListener?.onDragStart()
            true
        }
        mask.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) lastRawX = event.rawX
            // Returns false so the mask's own long-click handling still runs.
            false
        }
    }

    fun removeImageAt(index: Int) {
        // Indexes out of range are ignored.
        if (index in 0 until childCount) removeViewAt(index)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        for (child in allChildren) {
            // A GONE child takes no space and adds no overlap.
            if (child.visibility == View.GONE) continue
            child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
            left += child.measuredWidth - overlappingWidth
        }
    }

    /**
     * While a drag is in progress, every event is taken away from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = draggedView != null || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = draggedView ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Uses the raw finger delta, so the view's own movement doesn't skew the
                // measurement.
                view.translationX += event.rawX - lastRawX
                lastRawX = event.rawX
                swapPast(view)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.translationX = 0f
                view.z = 0f
                draggedView = null
                parent?.requestDisallowInterceptTouchEvent(false)
                requestLayout()
                dragListener?.onDragEnd()
            }
        }
        return true
    }

    /** Moves the dragged view one place when its centre passes a neighbour's centre. */
    private fun swapPast(view: View) {
        val items = allChildren
        val from = items.indexOf(view)
        val centre = view.left + view.translationX + view.width / 2f
        val to = when {
            // The centre must pass the neighbour's centre strictly, so one exactly on it leaves
            // the order unchanged.
            from + 1 < items.size && centre > items[from + 1].left + items[from + 1].width / 2f -> from + 1
            from > 0 && centre < items[from - 1].left + items[from - 1].width / 2f -> from - 1
            else -> return
        }
        val oldLeft = view.left + view.translationX
        removeView(view)
        addView(view, to)
        // Computed by hand because the layout pass hasn't run yet: moving right places the view
        // after the old neighbour's width minus the overlap, and moving left takes the neighbour's
        // old left.
        val newLeft = if (to > from) view.left + items[to].width - overlappingWidth else items[to].left
        view.layout(newLeft, view.top, newLeft + view.width, view.bottom)
        // Offsets the jump in left, so the view stays where it was drawn, under the finger.
        view.translationX = oldLeft - view.left
        requestLayout()
        // Both indexes refer to the order before this swap, and a drag across several items
        // reports one swap per step.
        swapListener?.onViewSwap(from, to)
    }
}
