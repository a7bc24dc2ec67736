/*
 * Empty interface; OverlayLayoutTracker stores an instance as its dismissListener.
 */
package com.evneren.gugu.component.overlay;

public interface OverlayEventListener {
}
