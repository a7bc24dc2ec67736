/*
 * Turns a stream of scan response wrappers into their first result items by flat-mapping each
 * through ScanResultExtractor, where a failed response becomes an error. The Integer.MAX_VALUE
 * argument puts no limit on how many inner sources run at once.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.ali.AliResponseInfo;
import com.evneren.gugu.data.model.ali.AliResponseWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class ScanResponseTransformer implements ObservableTransformer<AliResponseWrapper, AliResponseInfo> {
    final ScanRequestMapper mapper;

    ScanResponseTransformer(ScanRequestMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final ObservableSource<AliResponseInfo> apply(Observable<AliResponseWrapper> upstream) {
        return upstream.flatMap(new ScanResultExtractor(this), Integer.MAX_VALUE);
    }
}
