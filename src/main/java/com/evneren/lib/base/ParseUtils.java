/*
 * Converts strings to numbers without throwing. Null or empty input returns the caller's default,
 * and any parse failure is logged through AppLog and also returns the default.
 */
package com.evneren.lib.base;

import android.text.TextUtils;

/**
 * 字符串解析工具，封装异常防紧急情况下可能出现的错误
 */
public final class ParseUtils {
    public static int parseInt(String val, int defVal) {
        if (TextUtils.isEmpty(val)) {
            return defVal;
        }
        // Input such as "12a", or "3000000000" for an int, throws here and falls through to
        // defVal.
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            AppLog.error(e);
        }
        return defVal;
    }

    public static long parseLong(String val, int defVal) {
        if (TextUtils.isEmpty(val)) {
            return defVal;
        }
        try {
            return Long.parseLong(val);
        } catch (Exception e) {
            AppLog.error(e);
        }
        return defVal;
    }
}
