/*
 * Unwraps an ImageTokenInfo reply to its token string and logs the remote fetch; unlike the other
 * token functions here, it stores nothing on the repository.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.component.qiniu.model.ImageTokenInfo;
import com.evneren.lib.base.AppLog;

import io.reactivex.functions.Function;

public final class ImageTokenFunction implements Function {
    final QiniuRepository repository;

    public ImageTokenFunction(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        ImageTokenInfo response = (ImageTokenInfo) o;
        AppLog.info("QiniuRepository.getToken() success. [from remote]");
        return response.token;
    }
}
