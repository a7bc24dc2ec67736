/*
 * Reduces a callback to ResultListener's two calls: on success the ApiResult is discarded and
 * onFinish() runs, and on failure only the message is passed to onError(String).
 */
package com.evneren.gugu.common.api.core.handler;

import android.app.Activity;

import com.evneren.gugu.common.api.core.callback.ResultListener;
import com.evneren.gugu.common.api.core.model.ApiResult;

public abstract class SimpleCallback extends ActivityCallback implements ResultListener {

    public SimpleCallback(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onSuccess(ApiResult result) {
        onFinish();
    }

    @Override
    protected final void onFailure(Exception e, String error) {
        onError(error);
    }
}
