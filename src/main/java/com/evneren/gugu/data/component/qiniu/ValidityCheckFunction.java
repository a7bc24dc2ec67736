/*
 * Turns a negative remote QR-code check into an ImageFilterException for the checked file with
 * code 200, so the upload chain stops with an error; true passes through unchanged.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;

final class ValidityCheckFunction implements io.reactivex.functions.Function<Boolean, Boolean> {
    final RemoteValidateFunction outer;

    ValidityCheckFunction(RemoteValidateFunction outer) {
        this.outer = outer;
    }

    @Override
    public Boolean apply(Boolean isValidity) throws Exception {
        if (!isValidity) {
            throw new ImageFilterException(outer.file, ImageFilterResult.error(200, "图片不合规，请重新上传"));
        }
        return isValidity;
    }
}
