/*
 * Unwraps an UploadToken reply to its token string. It records that token as the repository's
 * private token, with the fetch time in milliseconds, which is the kind of (token, time) pair that
 * getCachedToken checks against its five-minute limit.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.component.qiniu.model.UploadToken;
import com.evneren.lib.base.AppLog;

import io.reactivex.functions.Function;

public final class PrivateTokenFunction implements Function {
    final QiniuRepository repository;

    public PrivateTokenFunction(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        UploadToken response = (UploadToken) o;
        AppLog.info("QiniuRepository.getPrivateToken() success. [from remote]");
        repository.privateToken = response.token;
        repository.privateTokenTime = System.currentTimeMillis();
        return response.token;
    }
}
