/*
 * A RecyclerView that stops intercepting a gesture once it becomes a mainly horizontal drag,
 * leaving it to the children. For any other gesture it uses RecyclerView's own interception. The
 * handoff lasts until the next DOWN, UP or CANCEL.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {

    /**
     * The device-scaled distance a touch must move before it counts as a drag.
     */
    private int touchSlop;

    private int downX;
    private int downY;
    private boolean intercepting;

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Once a gesture has been handed off, later MOVE events skip the distance check until the
        // state is reset.
        if (action == MotionEvent.ACTION_MOVE && intercepting) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int moveX = (int) ev.getX();
                final int moveY = (int) ev.getY();
                // For example, a press at (100,100) that moves to (130,110) gives 30 across and 10
                // down. With a slop of 24, the drag is handed off.
                final int distanceX = Math.abs(moveX - downX);
                final int distanceY = Math.abs(moveY - downY);
                // a mainly horizontal drag beyond the touch slop is left to the children
                if (distanceX > distanceY && distanceX > touchSlop) {
                    intercepting = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                downX = 0;
                downY = 0;
                break;
        }
        // Returning false leaves the event with the child, and RecyclerView's own interception is
        // skipped for it.
        if (intercepting) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
