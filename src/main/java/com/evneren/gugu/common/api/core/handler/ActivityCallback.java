/*
 * Adds shared error handling to ResultCallback: API errors may go to the result's global handler,
 * and non-API errors show a network toast. Subclasses can override the two should hooks to opt
 * out.
 */
package com.evneren.gugu.common.api.core.handler;

import android.app.Activity;

import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.ToastUtils;

import java.lang.ref.WeakReference;

public abstract class ActivityCallback extends ResultCallback {

    private WeakReference<Activity> activityRef;

    public ActivityCallback(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    protected boolean shouldHandleGlobalError() {
        return true;
    }

    protected boolean shouldShowError() {
        return true;
    }

    @Override
    final void onApiError(ApiResult result) {
        // Nothing happens without a result or without DataConfig.validator.
        if (result == null || com.evneren.lib.data.DataConfig.validator == null) {
            return;
        }
        if (shouldHandleGlobalError()) {
            result.getError().handleGlobalError(shouldShowError(), result.getMessage().getMessage());
        }
    }

    @Override
    final void onNetworkError(Exception exception) {
        // Any exception other than ApiException shows the toast, including parse failures and
        // ApiRequest validation errors.
        if (!(exception instanceof ApiException)) {
            ToastUtils.showResId(R.string.error_network_broken);
        }
    }
}
