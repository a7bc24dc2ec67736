/*
 * Tracks where an anchor view sits in its window. Registered as a global-layout listener,
 * onGlobalLayout refreshes bounds after each layout pass. The view's width and height are added to
 * its window location. The public fields hold the anchor view and the callbacks that go with it.
 * Until view is assigned, layout passes are ignored.
 */
package com.evneren.gugu.component.overlay.anchor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evneren.gugu.component.overlay.OverlayCallback;
import com.evneren.gugu.component.overlay.OverlayEventListener;
import com.evneren.gugu.component.overlay.callback.OverlayAnchorListener;
import com.evneren.gugu.component.overlay.callback.OverlayHandler;
import com.evneren.lib.device.ScreenMetrics;

public final class OverlayLayoutTracker implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final int defaultMargin = ScreenMetrics.getDefaultFontPx();
    /**
     * Reused across layout passes so each pass does not allocate a new Rect.
     */
    private Rect bounds = new Rect();

    public View view;
    public OverlayAnchorListener positionCallback;
    public OverlayHandler sizeCallback;
    public OverlayCallback callback;
    public OverlayEventListener dismissListener;

    @Override public final void onGlobalLayout() {
        View view = this.view;
        if (view == null) {
            return;
        }
        Rect bounds = this.bounds;
        int w = view.getWidth();
        int h = view.getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Example: a view at window location (40, 100) sized 200×50 gives bounds (40, 100, 240,
        // 150).
        bounds.set(
                location[0],
                location[1],
                location[0] + w,
                location[1] + h
        );
    }
}
