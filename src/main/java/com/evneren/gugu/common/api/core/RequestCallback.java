/*
 * Bridges the ResultCallback flow to an RxJava emitter: on success it emits the result and then
 * completes, and on failure it emits the error.
 */
package com.evneren.gugu.common.api.core;

import com.evneren.gugu.common.api.core.handler.ActivityCallback;
import com.evneren.gugu.common.api.core.model.ApiResult;

import io.reactivex.ObservableEmitter;

final class RequestCallback extends ActivityCallback {

    final RequestSubscriber subscriber;
    final ObservableEmitter<ApiResult> emitter;

    /**
     * No activity is passed, so the weak reference kept by ActivityCallback holds null.
     */
    RequestCallback(RequestSubscriber subscriber, ObservableEmitter<ApiResult> emitter) {
        super(null);
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public final boolean shouldHandleGlobalError() {
        return subscriber.handleGlobalError;
    }

    @Override
    public final boolean shouldShowError() {
        return subscriber.showError;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // A disposed emitter is skipped. An exception thrown downstream from onNext is turned into
        // onError through onFailure.
        if (emitter.isDisposed()) return;
        try {
            emitter.onNext(result);
            emitter.onComplete();
        } catch (Exception e) {
            onFailure(e, null);
        }
    }

    @Override
    public final void onFailure(Exception e, String msg) {
        // The disposed check keeps a late error after cancel from reaching RxJavaPlugins as
        // undeliverable.
        if (emitter.isDisposed()) return;
        emitter.onError(e);
    }
}
