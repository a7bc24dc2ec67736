/*
 * Base overlay holding trackers for its anchored views, a default height from ScreenMetrics and a
 * mask color.
 */
package com.evneren.gugu.component.overlay.anchor;

import android.graphics.Color;

import com.evneren.lib.device.ScreenMetrics;

import java.util.List;

public abstract class AbstractOverlay {
    private static final int defaultHeight = ScreenMetrics.getDefaultFontPx();
    /**
     * Black with alpha 190 out of 255, so the mask is mostly opaque.
     */
    private static final int maskColor = Color.argb(190, 0, 0, 0);

    public List<OverlayLayoutTracker> items;
}
