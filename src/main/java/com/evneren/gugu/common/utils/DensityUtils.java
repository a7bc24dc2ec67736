/*
 * Converts dp values to whole pixels using the application context's display density.
 */
package com.evneren.gugu.common.utils;

/**
 * 手机分辨率转换工具类
 */
@Deprecated
public final class DensityUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 12 dp at density 2.75 gives
        // 33.5, which becomes 33.
        return (int) (dpValue * scale + 0.5f);
    }
}
