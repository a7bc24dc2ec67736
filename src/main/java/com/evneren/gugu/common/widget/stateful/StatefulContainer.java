/*
 * A frame that always keeps its StatefulView on top, full size, above whatever views are added to
 * it. Content set on the container goes to that view.
 */
package com.evneren.gugu.common.widget.stateful;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class StatefulContainer extends FrameLayout {
    public StatefulView statefulView;

    public StatefulContainer(@NonNull Context context) {
        super(context);
        statefulView = new StatefulView(context);
        addView(statefulView, createLayoutParams());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Keep the state view as the topmost child
        final int index = indexOfChild(statefulView);
        // For example, the constructor adds the state view at index 0, and StatefulHelper.from
        // later adds the wrapped view at index 1. On layout the index is 0 rather than 1, so the
        // state view is moved to the end and is drawn above.
        if (index == -1 || index != getChildCount() - 1) {
            removeView(statefulView);
            addView(statefulView, createLayoutParams());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void setContent(StateContent content) {
        statefulView.setContent(content);
    }
}
