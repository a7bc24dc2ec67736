/*
 * Holds a static pending flag; reset() clears it while holding the class lock.
 */
package com.evneren.gugu.component.overlay;

public final class LoadingLayerUtils {
    private static boolean pending = false;

    public static synchronized void reset() {
        if (!pending) {
            return;
        }
        pending = false;
    }
}
