/*
 * Static helpers to finish an Activity and to test whether an Intent resolves.
 */
package com.evneren.gugu.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evneren.lib.device.AppContext;

/**
 * Activity工具类
 */
public final class ActivityUtils {

    /**
     * 安全关闭Activity
     *
     * @param context 上下文
     */
    public static void finishActivity(Context context) {
        // Any other Context, such as the application context, is ignored.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 意图是否能被正确解析
     *
     * @param intent 意图
     */
    public static boolean canResolveIntent(Intent intent) {
        // Uses the application's PackageManager; null means no activity matches.
        return intent.resolveActivity(AppContext.getApplication().getPackageManager()) != null;
    }
}
