/*
 * Starts the request once per subscription by enqueueing it with a RequestCallback tied to that
 * subscription's emitter, so two subscribers send two requests.
 */
package com.evneren.gugu.common.api.core;

import com.evneren.gugu.common.api.core.model.ApiResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class RequestSubscriber implements ObservableOnSubscribe<ApiResult> {

    final ApiRequest request;
    final boolean handleGlobalError;
    final boolean showError;

    /**
     * handleGlobalError is always true, and the showActivity flag becomes showError.
     */
    RequestSubscriber(ApiRequest request, boolean showActivity) {
        super();
        this.request = request;
        this.handleGlobalError = true;
        this.showError = showActivity;
    }

    @Override
    public void subscribe(ObservableEmitter<ApiResult> emitter) {
        request.enqueue(new RequestCallback(this, emitter));
    }
}
