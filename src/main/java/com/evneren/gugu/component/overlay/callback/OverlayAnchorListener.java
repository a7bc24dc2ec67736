/*
 * Empty interface; OverlayLayoutTracker stores an instance as its positionCallback.
 */
package com.evneren.gugu.component.overlay.callback;

public interface OverlayAnchorListener {
}
