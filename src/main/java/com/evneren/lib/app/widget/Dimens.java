package com.evneren.lib.app.widget;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp values in pixels for the given context's display.
 */
public final class Dimens {
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
