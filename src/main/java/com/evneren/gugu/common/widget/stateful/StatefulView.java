/*
 * A frame that shows at most one StateContent at a time, and is hidden and lets touches pass
 * through when it holds none. It forwards window attach and detach to the current content.
 */
package com.evneren.gugu.common.widget.stateful;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class StatefulView extends FrameLayout {

    private LayoutInflater inflater;
    private StateContent content;

    public StatefulView(Context context) {
        super(context);
        init(context);
    }

    public StatefulView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Starts invisible and not clickable so that it neither shows nor blocks touches until
        // content is set.
        setVisibility(INVISIBLE);
        setClickable(false);
        inflater = LayoutInflater.from(context);
    }

    public final void setContent(StateContent content) {
        // Setting the same instance again is a no-op, so its views are not rebuilt and onAttach is
        // not called twice.
        if (this.content == content) {
            return;
        }
        clear();
        // While content is showing, the view is clickable, so it consumes taps meant for the views
        // beneath it in a container.
        setClickable(true);
        setVisibility(VISIBLE);
        content.createView(inflater, this);
        this.content = content;
        // onAttach runs only after the content's views exist and it has become the current
        // content.
        content.onAttach();
    }

    public final void clear() {
        setClickable(false);
        setVisibility(INVISIBLE);
        removeAllViews();
        if (content != null) {
            // onDetach runs after the content's views have already been removed.
            content.onDetach();
        }
        content = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Content set while detached gets onAttach both in setContent and here once the view joins
        // a window.
        if (content != null) {
            content.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (content != null) {
            content.onDetach();
        }
    }
}
