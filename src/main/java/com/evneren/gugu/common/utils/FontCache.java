/*
 * Lazily loads one Typeface from the app's assets and hands that same object to every later
 * caller.
 */
package com.evneren.gugu.common.utils;

import android.graphics.Typeface;

public class FontCache {
    private static Typeface typeface;

    public static Typeface getTypeface() {
        if(typeface == null) {
            synchronized (FontCache.class) {
                // Checked again under the lock so that threads racing past the first check load
                // the asset only once.
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "");
                }
            }
        }
        return typeface;
    }
}
