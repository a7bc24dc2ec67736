/*
 * Plain holder pairing a FrameLayout container with the overlay anchored in it.
 */
package com.evneren.gugu.component.overlay;

import android.widget.FrameLayout;

import com.evneren.gugu.component.overlay.anchor.AbstractOverlay;

public final class LoadingLayer {
    public FrameLayout container;
    public AbstractOverlay anchor;
}
