/*
 * Turns any throwable into text for the user. It prefers the messages of showable exceptions and
 * falls back to string resources.
 */
package com.evneren.lib.exception;

import android.text.TextUtils;

import com.evneren.lib.res.CoreResources;
import com.evneren.lib.device.AppContext;

/**
 * 错误消息
 */
public final class ExceptionMessages {
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return AppContext.getApplication().getString(CoreResources.ErrorResources.lib_core_error_unknown);
        }
        String errorMessage = null;
        // Checks run in order: a showable exception supplies its message, a JSON-parse error swaps
        // in its resource text, and an empty result takes the default resource. ApiException skips
        // all of this and returns its raw message, even when empty.
        if (e instanceof ShowableException) {
            errorMessage = e.getMessage();
        }
        if (e instanceof JsonParseException) {
            errorMessage = AppContext.getApplication().getString(CoreResources.ErrorResources.lib_core_error_json_parse);
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = AppContext.getApplication().getString(CoreResources.ErrorResources.lib_core_error_default);
        }
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        return errorMessage;
    }
}
