/*
 * Carries a server error code and turns it into a toast for the user. handleGlobalError tests the
 * code against a fixed list of substrings and shows either the caller's message or a string
 * resource through _failed, which logs and toasts. It returns whether the error was handled.
 */
package com.evneren.gugu.common.api.core.model;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;

import java.io.Serializable;

public class Error implements Serializable {
    private static final long serialVersionUID = 1l;
    public static final String ERROR_888 = "error_888";
    public static final String ERROR_000 = "error_000";

    public static final String ERROR_1801 = "error_1801";
    public static final String ERROR_1802 = "error_1802";

    private String error_code;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Substrings are tested in order and the first hit wins, so "error_3031" is handled as
     * "error_303". Codes 888 and 000 show msg, and the five listed codes show their string
     * resource. Any other code, null included, shows msg when force is true. Otherwise only
     * "error_316" is handled, and everything else returns false for the caller to deal with.
     */
    public boolean handleGlobalError(boolean force, String msg) {
        AppLog.error("get error: " + getError_code() + ", " + msg);
        String code = getError_code();
        if (code != null && code.contains(ERROR_888)) {
            _failed(msg);
        } else if (code != null && code.contains(ERROR_000)) {
            _failed(msg);
        } else if (code != null && code.contains("error_375")) {
            _failed(AppContextHolder.getAppContext().getString(R.string.renickname));
        } else if (code != null && code.contains("error_777")) {
            _failed(AppContextHolder.getAppContext().getString(R.string.api_failure));
        } else if (code != null && code.contains("error_303")) {
            _failed(AppContextHolder.getAppContext().getString(R.string.error303));
        } else if (code != null && code.contains("error_306")) {
            _failed(AppContextHolder.getAppContext().getString(R.string.error306));
        } else if (code != null && code.contains("error_376")) {
            _failed(AppContextHolder.getAppContext().getString(R.string.error376));
        } else if (force) {
            _failed(msg);
        } else {
            if (code != null && code.contains("error_316")) {
                _failed(AppContextHolder.getAppContext().getString(R.string.error316));
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Protected, so a subclass can change how a failure is shown; the base version logs and then
     * toasts.
     */
    protected void _failed(String msg) {
        AppLog.error("_failed() " + msg);
        ToastUtils.show(msg);
    }
}
