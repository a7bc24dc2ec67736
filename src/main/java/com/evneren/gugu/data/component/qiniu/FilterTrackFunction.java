/*
 * Reports an analytics event for each filter result that fails, reaching the operator's BI type
 * through the enclosing functions back to the upload config.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;

final class FilterTrackFunction implements io.reactivex.functions.Consumer<ImageFilterResult> {
    final ValidFilterFunction validFilter;

    FilterTrackFunction(ValidFilterFunction validFilter) {
        this.validFilter = validFilter;
    }

    @Override
    public void accept(ImageFilterResult result) throws Exception {
        // Valid results send nothing.
        if (!result.isValidity) {
            BiManagerUtils.trackPageEventV2("1,call,picture_upload,format,7001", validFilter.filterList.imageFilter.config.imageFilterOperator.getBiType() + "_1_a");
        }
    }
}
