/*
 * Holds pixel sizes precomputed from dp, two click-debounce checks that share one timestamp, a
 * test for empty or placeholder strings, and a soft keyboard toggle. The DP_ constants are
 * computed through DensityUtils when this class first loads. The application context must be ready
 * by then, and later density changes are not picked up.
 */
package com.evneren.gugu.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evneren.lib.base.AppLog;

@Deprecated
public final class UiUtils {
    public static final int DP_12 = DensityUtils.dpToPx(12);
    public static final int DP_30 = DensityUtils.dpToPx(30);
    public static final int DP_45 = DensityUtils.dpToPx(45);
    public static final int DP_50 = DensityUtils.dpToPx(50);
    public static final int DP_60 = DensityUtils.dpToPx(60);

    public static final int DP_81 = DensityUtils.dpToPx(81);
    public static final int DP_97 = DensityUtils.dpToPx(97);
    public static final int DP_117 = DensityUtils.dpToPx(117);

    public static final int DP_70 = DensityUtils.dpToPx(70);
    public static final int DP_71 = DensityUtils.dpToPx(71);

    /**
     * Shared by isFastClick and isRapidClick, so a click accepted by either one also starts the
     * window for the other. It starts at 0, so the first call is accepted.
     */
    private static long lastClickTime;
    /**
     * Public and mutable; any change affects every later isFastClick call in the process.
     */
    public static int clickIntervalMs = 1000;

    /**
     * 缺省点击间隔：{@link #clickIntervalMs}
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // 这里你可以根据自己的需求设置间隔时间（毫秒）
        if ( currentTime - lastClickTime < clickIntervalMs )
        {
            AppLog.debugTagged("TPUtil","isFastClick() detected");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 硬编码为500毫秒
     */
    public static synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Same logic as isFastClick, but with a fixed 500 ms window instead of clickIntervalMs.
        if ( currentTime - lastClickTime < 500 )
        {
            AppLog.debugTagged("TPUtil","isFastClick() detected");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    public static boolean isEmptyOrTmp(String str){
        if(str == null)return true;
        else if(str.length() == 0)return true;
        // Null, the empty string and the literal "tmp" all count as empty.
        return str.equals("tmp");
    }
    public static void setSoftInputVisible(EditText target, boolean visible){
        InputMethodManager inputMethodManager = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(visible){
            inputMethodManager.showSoftInput(target, 0);
        }else{
            // Hiding goes through the field's window token rather than through the field itself.
            inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
