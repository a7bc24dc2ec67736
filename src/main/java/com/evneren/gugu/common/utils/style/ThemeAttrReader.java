/*
 * Resolves theme attributes into one reused TypedValue and offers an integer view of them,
 * converting dimensions to pixels.
 */
package com.evneren.gugu.common.utils.style;

import android.content.res.Resources;
import android.util.TypedValue;

import com.evneren.lib.device.ScreenMetrics;

final class ThemeAttrReader {
    private final Resources.Theme theme;
    private TypedValue cachedValue;

    ThemeAttrReader(Resources.Theme theme) {
        this.theme = theme;
    }

    final TypedValue resolveAttr(int attr) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }
        // Clearing first makes a failed lookup read as TYPE_NULL (0) instead of the previous
        // attribute's data.
        cachedValue.type = 0;
        cachedValue.data = 0;
        cachedValue.resourceId = 0;
        cachedValue.string = null;
        theme.resolveAttribute(attr, cachedValue, true);
        return cachedValue;
    }

    final int resolveIntAttr(int attr, int defValue) {
        final TypedValue value = resolveAttr(attr);
        Integer result = null;

        if (value.type != TypedValue.TYPE_NULL) {
            if (value.type == TypedValue.TYPE_DIMENSION) {
                // Rounds to whole pixels using ScreenMetrics.getMetrics2(); e.g. 16dp at density 2
                // gives 32.
                result = TypedValue.complexToDimensionPixelSize(value.data, ScreenMetrics.getMetrics2());
            } else if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                result = value.data;
            }
        }
        if (result == null) {
            result = defValue;
        }
        return result;
    }
}
