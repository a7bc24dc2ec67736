/*
 * Wraps FixedViewPager so paging can be switched off. canScroll starts false, so swipes do nothing
 * until setCanScroll(true) is called.
 */
package com.evneren.gugu.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanScrollViewPager extends FixedViewPager {
    private boolean canScroll;
    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never steals the gesture from child views, so they still get taps and
        // scrolls while paging is off.
        if (!canScroll) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event without passing it to the pager, so no page drag
        // starts.
        if (!canScroll) return true;
        return super.onTouchEvent(event);
    }
}
