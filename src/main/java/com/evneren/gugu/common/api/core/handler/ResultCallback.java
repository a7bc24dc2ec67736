/*
 * Turns a raw HTTP response into success or failure calls. onResponse parses the body into an
 * ApiResult and sends a successful result to onSuccess. An unsuccessful one goes to the validator
 * and onApiError, then is reported as an ApiException through onError. onError logs the exception,
 * calls onNetworkError and then onFailure, catching anything they throw.
 */
package com.evneren.gugu.common.api.core.handler;

import com.evneren.gugu.common.api.core.RawResponse;
import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.DataConfig;

@SuppressWarnings("ConstantConditions")
public abstract class ResultCallback {

    protected void onStart() {
    }

    protected abstract void onSuccess(ApiResult model);

    protected abstract void onFailure(Exception e, String message);

    void onNetworkError(Exception exception) {
    }

    void onApiError(ApiResult result) {
    }


    public final void execute() {
        try {
            onStart();
        } catch (Exception e) {
            onError(e, e.getMessage());
        }
    }

    public final void onResponse(RawResponse response) {
        ApiResult apiResult = null;
        try {
            apiResult = ApiResult.parseApiResult(response.body);
            if (!apiResult.isSuccess()) {
                if (DataConfig.validator != null) {
                    DataConfig.validator.validate(apiResult.getMessage().getKey(), apiResult.getMessage().getMessage());
                }
                onApiError(apiResult);
                ApiException e = new ApiException(apiResult);
                onError(e, e.getLocalizedMessage());
            } else {
                onSuccess(apiResult);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by onSuccess or onApiError, so onFailure can
            // follow onSuccess for the same response.
            onError(e, e.getMessage());
        }
    }

    public final void onError(Exception exception, String message) {
        // Exceptions from these hooks are logged rather than rethrown, so callers such as
        // ApiRequest.enqueue keep running.
        try {
            AppLog.error(exception);
            onNetworkError(exception);
            onFailure(exception, message);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }
}
