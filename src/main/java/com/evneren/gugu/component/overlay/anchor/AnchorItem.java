package com.evneren.gugu.component.overlay.anchor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.evneren.gugu.component.overlay.LoadingLayer;
import com.evneren.gugu.component.overlay.OverlayCallback;

/**
 * One anchored view of a loading layer: keeps the content view placed over its target while the
 * anchor view lays out.
 */
public final class AnchorItem implements ViewTreeObserver.OnGlobalLayoutListener {
    public View anchorView;
    public LoadingLayer layer;
    public View target;
    public View content;
    public OverlayCallback callback;

    @Override
    public void onGlobalLayout() {
        View target = this.target;
        View content = this.content;
        if (target == null || content == null) {
            return;
        }
        content.setX(target.getX());
        content.setY(target.getY());
    }
}
