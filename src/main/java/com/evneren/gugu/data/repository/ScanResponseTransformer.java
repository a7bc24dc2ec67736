package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.ali.AliResponseInfo;
import com.evneren.gugu.data.model.ali.AliResponseWrapper;

import io.a.l;
import io.a.o;
import io.a.p;

final class ScanResponseTransformer implements p<AliResponseWrapper, AliResponseInfo> {
    final ScanRequestMapper mapper;

    ScanResponseTransformer(ScanRequestMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final o<AliResponseInfo> apply(l<AliResponseWrapper> upstream) {
        return upstream.a(new ScanResultExtractor(this), Integer.MAX_VALUE);
    }
}
