/*
 * Horizontal scroller that forwards every scroll-position change to an optional callback. At the
 * end of each touch gesture, it also reports whether that gesture changed the horizontal scroll
 * offset.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class HScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    private var scrollListener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)? =
        null

    private var touchDoneListener: ((isScrolled: Boolean) -> Unit)? = null

    /**
     * The scrollX value captured at ACTION_DOWN, compared when the gesture ends.
     */
    private var touchStartScrollX = 0

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(l, t, oldl, oldt)
    }

    fun setOnScrollChangedListener(action: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)?) {
        this.scrollListener = action
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Calling super first lets the gesture's final movement update scrollX before the
        // comparison below.
        val retData = super.onTouchEvent(ev)
        when (ev?.action?.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                touchStartScrollX = scrollX
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Passes true when scrollX differs from its value at down. For example, 120 at
                // down and 300 at up gives true, while returning to 120 gives false.
                touchDoneListener?.invoke(!((scrollX - touchStartScrollX) == 0))

            }
        }
        return retData
    }

    fun getOnTouchDoneListener(): ((isScrolled: Boolean) -> Unit)? = touchDoneListener

    fun setOnTouchDoneListener(onTouchDoneAction: ((isScrolled: Boolean) -> Unit)?) {
        this.touchDoneListener = onTouchDoneAction
    }
}
