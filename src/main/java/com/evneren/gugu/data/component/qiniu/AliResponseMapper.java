/*
 * Converts an Aliyun moderation response into the common FilterResponseWrapper, so the downstream
 * image filters can handle Aliyun and Qiniu results as one type.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterOperatorType;
import com.evneren.gugu.data.model.ali.AliResponseInfo;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;

final class AliResponseMapper implements io.reactivex.functions.Function<AliResponseInfo, FilterResponseWrapper> {
    final FilterRequestFunction filterRequest;

    AliResponseMapper(FilterRequestFunction filterRequest) {
        this.filterRequest = filterRequest;
    }

    @Override
    public FilterResponseWrapper apply(AliResponseInfo aliResponseInfo) throws Exception {
        FilterResponseWrapper wrapper = new FilterResponseWrapper();
        // The type tag tells readers of the wrapper which response field is populated; here only
        // the Aliyun field is set.
        wrapper.setType(ImageFilterOperatorType.ALIYUN);
        wrapper.setAliFilterResponse(aliResponseInfo);
        return wrapper;
    }
}
