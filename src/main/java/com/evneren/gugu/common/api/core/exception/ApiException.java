/*
 * Exception that wraps an ApiResult, whose nested message supplies the exception's text and error
 * key.
 */
package com.evneren.gugu.common.api.core.exception;

import com.evneren.gugu.common.api.core.model.ApiResult;

public final class ApiException extends Exception {

    public ApiResult result;

    public ApiException(ApiResult result) {
        this.result = result;
    }

    @Override
    public String getMessage() {
        // No message is passed to super, so without a result message this returns null.
        if (result != null && result.getMessage() != null) {
            return result.getMessage().getMessage();
        }
        return super.getMessage();
    }

    public String getErrorKey() {
        if (result != null && result.getMessage() != null) {
            return result.getMessage().getKey();
        }
        // The default key "error" is used when the result or its message is absent. toString then
        // ends in ":error:null".
        return "error";
    }

    @Override
    public String toString() {
        return getClass().getName() + ":" + getErrorKey() + ":" + getLocalizedMessage();
    }
}
