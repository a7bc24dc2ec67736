/*
 * Converts a Qiniu analyzer result into the common FilterResponseWrapper used by the image
 * filters, in the same way as the Aliyun mapper, so both providers reach the filters as one type.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.AnalyzerV3Info;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterOperatorType;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;

final class QiniuResponseMapper implements io.reactivex.functions.Function<AnalyzerV3Info, FilterResponseWrapper> {
    final FilterRequestFunction filterRequest;

    QiniuResponseMapper(FilterRequestFunction filterRequest) {
        this.filterRequest = filterRequest;
    }

    @Override
    public FilterResponseWrapper apply(AnalyzerV3Info analyzerV3Info) throws Exception {
        FilterResponseWrapper wrapper = new FilterResponseWrapper();
        // The QINIU tag tells readers of the wrapper that only the Qiniu response field is set.
        wrapper.setType(ImageFilterOperatorType.QINIU);
        wrapper.setQiniuFilterResponse(analyzerV3Info);
        return wrapper;
    }
}
