package com.evneren.gugu.common.api.core.okhttp;

import com.evneren.gugu.common.api.core.callback.Cancelable;

import okhttp3.e;

/**
 * 取消任务包装器
 */
public final class OkHttpCancelable implements Cancelable {

    private e call;

    public OkHttpCancelable(e call) {
        this.call = call;
    }

    @Override
    public final void cancel() {
        // A null call makes cancel a no-op; the field is set only in the constructor.
        if (call != null) {
            call.c();
        }
    }
}
