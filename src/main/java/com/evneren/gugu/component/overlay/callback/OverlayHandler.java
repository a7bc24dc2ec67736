/*
 * Empty interface; OverlayLayoutTracker stores an instance as its sizeCallback.
 */
package com.evneren.gugu.component.overlay.callback;

public interface OverlayHandler {
}
