/*
 * Static lookups of colors, dimensions, drawables and formatted strings by resource id. Each call
 * fetches the application from AppContext again and keeps no state of its own.
 */
package com.evneren.lib.device;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource values read through the application context.
 */
public final class DimenUtils {
    public static int getColor(int id) {
        return ContextCompat.getColor(AppContext.getApplication(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(AppContext.getApplication(), id);
    }

    /**
     * Returns the raw pixel value as a float. The two methods below differ only in rounding: 2.6
     * px gives 3 from getDimensionPixelSize and 2 from getDimensionPixelOffset.
     */
    public static float getDimension(int id) {
        return AppContext.getApplication().getResources().getDimension(id);
    }

    /**
     * Rounds to whole pixels, and a nonzero value never becomes 0: 0.3 px gives 1.
     */
    public static int getDimensionPixelSize(int id) {
        return AppContext.getApplication().getResources().getDimensionPixelSize(id);
    }

    /**
     * Truncates to whole pixels: 0.3 px gives 0.
     */
    public static int getDimensionPixelOffset(int id) {
        return AppContext.getApplication().getResources().getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppContext.getApplication(), id);
    }

    /**
     * The args fill the string resource's format placeholders, as in String.format.
     */
    public static String getString(int id, Object... args) {
        return AppContext.getApplication().getString(id, args);
    }
}
