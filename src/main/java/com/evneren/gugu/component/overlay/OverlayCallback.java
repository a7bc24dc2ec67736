/*
 * Empty interface; OverlayLayoutTracker stores an instance in its callback field.
 */
package com.evneren.gugu.component.overlay;

public interface OverlayCallback {
}
