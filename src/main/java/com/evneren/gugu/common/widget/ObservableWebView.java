/*
 * A WebView that reports taps and scroll direction to one listener. onTouchEvent keeps a touching
 * flag and the Y where the press began. onScrollChanged uses that flag: it reports whether the
 * scroll went up or down only while the flag is set and the viewport has not reached the end of
 * the content.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class ObservableWebView extends WebView {

    private final int scrollThreshold = 10;
    private int downX;
    private int downY;
    private boolean touching;
    private ScrollListener listener;

    public ObservableWebView(Context context) {
        super(context);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Gives the content height in screen pixels, scaled by zoom: for example, 2000 * 1.5 =
            // 3000.
            final float webViewHeight = getContentHeight() * getScale();
            final float frameHeight = getHeight();
            final float scrollYPosition = getScrollY() + frameHeight;
            // A diff of zero or less means the viewport has reached the bottom of the content, and
            // no direction is reported. For example, content 3000, frame 800 and scrollY 2200 give
            // a diff of 0.
            final float diff = webViewHeight - scrollYPosition;
            int bottom = getBottom();
            if (touching) {
                if (!(diff <= 0)) {
                    if (scrollYPosition != bottom) {
                        // A growing scroll offset means the page moved down, which is reported as
                        // isScrollUp false.
                        if (t - oldt > 0) {
                            listener.onScrollDirectionChanged(false);
                        } else {
                            listener.onScrollDirectionChanged(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int mLastX = (int) ev.getX();
        int mLastY = (int) ev.getY();
        ev.getRawX();
        ev.getRawY();
        // The action is not masked, so pointer actions also fall to default. Any action other than
        // DOWN and UP, MOVE included, clears the touching flag.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = mLastX;
                downY = mLastY;
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = true;
                // released at the same height it was pressed: treated as a tap
                if (downY == mLastY ) {
                    if (listener != null) {
                        listener.onTap();
                    }
                    // Shifting the stored Y means a second UP at the same height, with no new DOWN
                    // in between, is not reported as another tap.
                    downY--;
                }
                break;
            default:
                touching = false;
        }
        return super.onTouchEvent(ev);
    }

    public final void setObservableWebViewCallBack(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onTap();

        void onScrollDirectionChanged(boolean isScrollUp);
    }
}
