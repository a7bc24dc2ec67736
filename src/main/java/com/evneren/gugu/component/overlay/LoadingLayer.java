package com.evneren.gugu.component.overlay;

import android.view.View;
import android.widget.FrameLayout;

import com.evneren.gugu.component.overlay.anchor.AnchorInfo;

import com.evneren.gugu.component.overlay.anchor.AbstractOverlay;

/**
 * Holder pairing a container layout with the overlay anchored inside it.
 */
public final class LoadingLayer {
    public FrameLayout container;
    public AbstractOverlay anchor;
    public View rootView;
    public AnchorInfo anchorInfo;
}
