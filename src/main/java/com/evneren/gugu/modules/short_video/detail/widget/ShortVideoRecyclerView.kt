/*
 * Stops a parent from taking a gesture that starts on this list, and gives the gesture back when
 * the drag moves across the list's own scroll axis. On down, if the list has children, the parent
 * is told not to intercept. On move, once the cross-axis distance reaches the touch slop and
 * dominates, interception is allowed again. On up or cancel it is always allowed again. The return
 * value is left to RecyclerView, so the list's own interception is unchanged.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ShortVideoRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * RecyclerView的滚动方向是否为纵向
     */
    private var isVertical = true

    fun setIsVertical(isVertical: Boolean) {
        this.isVertical = isVertical
    }

    /**
     * Lazy, so ViewConfiguration is read on the first move that needs it.
     */
    private val mTouchSlopLazy = lazy { ViewConfiguration.get(context).scaledTouchSlop }
    private val mTouchSlop: Int
        get() = mTouchSlopLazy.value

    private var touchDownX = 0f
    private var touchDownY = 0f

     override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            touchDownX = e.x
            touchDownY = e.y
            // An empty list does not block the parent.
            if (childCount > 0) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            if (isVertical) {
                // Example: with a slop of 8, moving from (100,100) to (112,105) gives dx = 12 and
                // dy = 5, so the parent may intercept.
                if (abs(e.x - touchDownX) >= mTouchSlop && abs(e.y - touchDownY) < abs(e.x - touchDownX)) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            } else {
                // In horizontal mode a tie, where dy equals dx, also hands the gesture back.
                if (abs(e.y - touchDownY) >= mTouchSlop && abs(e.y - touchDownY) >= abs(e.x - touchDownX)) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }
}
