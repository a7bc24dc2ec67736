/*
 * Checks each scan response with AliModerationRepository.checkResponse and emits its first data
 * item as a single-item Observable; a thrown ApiException ends the stream with that error.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.ali.AliResponseWrapper;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class ScanResultExtractor implements Function {
    final ScanResponseTransformer transformer;

    ScanResultExtractor(ScanResponseTransformer aliModerationRepository) {
        this.transformer = aliModerationRepository;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AliResponseWrapper response = (AliResponseWrapper) obj;
        AliModerationRepository.checkResponse(response);
        // Further items are dropped, and an empty list on a successful response makes get(0)
        // throw.
        return Observable.just(response.getData().get(0));
    }
}
