package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.ali.AliResponseInfo;
import com.evneren.gugu.data.model.ali.AliResponseWrapper;

import io.a.d.e;
import io.a.l;

final class ScanResultExtractor implements e {
    final ScanResponseTransformer transformer;

    ScanResultExtractor(ScanResponseTransformer aliModerationRepository) {
        this.transformer = aliModerationRepository;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AliResponseWrapper response = (AliResponseWrapper) obj;
        AliModerationRepository.checkResponse(response);
        return l.b((AliResponseInfo) response.getData().get(0));
    }
}
