/*
 * Adapts an OkHttp Call to Cancelable; canceling a null call does nothing.
 */
package com.evneren.gugu.common.api.core.okhttp;

import com.evneren.gugu.common.api.core.callback.Cancelable;

import okhttp3.Call;

/**
 * 取消任务包装器
 */
public final class OkHttpCancelable implements Cancelable {

    private Call call;

    public OkHttpCancelable(Call call) {
        this.call = call;
    }

    @Override
    public final void cancel() {
        if (call != null) {
            // OkHttp reports a canceled call to its callback as a failure.
            call.cancel();
        }
    }
}
