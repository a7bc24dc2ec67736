/*
 * Captures the default display's metrics once at class load and provides pixel, dp and status-bar
 * sizes, plus dp/px conversion based on that density. The values are not refreshed later, and
 * loading the class requires AppContext to supply an Application.
 */
package com.evneren.lib.device;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenMetrics {
    private static final DisplayMetrics metrics = new DisplayMetrics();

    static {
        WindowManager manager = (WindowManager) AppContext.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Returns the shared instance itself, so any change a caller makes is seen by every method
     * here.
     */
    public static DisplayMetrics getMetrics2() {
        return metrics;
    }

    /**
     * 返回当前屏幕分辨率宽度
     *
     * @return screen width px
     */
    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenWidthDp() {
        return pxToDp(metrics.widthPixels);
    }

    /**
     * 获得当前屏分辨高度
     *
     * @return 当前屏的高度
     */
    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * 获取当前屏幕的状态栏高度
     *
     * @return 高度
     */
    public static int getStatusBarHeight() {
        int resourceId = AppContext.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework's status_bar_height dimen is looked up by name; when it is not found, the
        // height is 0.
        return resourceId > 0 ? AppContext.getApplication().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取当前屏幕的状态栏高度
     *
     * @return 高度
     */
    public static float getStatusBarHeightDp() {
        int resourceId = AppContext.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? AppContext.getApplication().getResources().getDimension(resourceId) / metrics.density : 0;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dipValue dp
     * @return px
     */
    public static int dpToPx(float dipValue) {
        float scale = ScreenMetrics.metrics.density;
        // Adding 0.5 before truncation rounds to nearest for positive input: 10dp at density 2.75
        // is 27.5 + 0.5, giving 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue px
     * @return dp
     */
    public static int pxToDp(float pxValue) {
        float scale = ScreenMetrics.metrics.density;
        // For example, 1080px at density 2.75 is about 392.7; adding 0.5 and truncating gives
        // 393dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getDefaultFontPx() {
        // 15sp in pixels; with a scaledDensity of 3 this is 45.
        return (int) (15 * metrics.scaledDensity + 0.5f);
    }
}
