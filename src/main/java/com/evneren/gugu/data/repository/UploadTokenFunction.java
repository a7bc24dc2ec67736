/*
 * Unwraps an UploadToken reply. It writes the reply's upload host to CacheStore under
 * "key_upload_host" and records the token, with the current time in milliseconds, as the
 * repository's uploadToken and uploadTokenTime. It then returns the token string to whatever
 * subscribes downstream.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.component.qiniu.model.UploadToken;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.cache.CacheStore;

import io.reactivex.functions.Function;

public final class UploadTokenFunction implements Function {
    final QiniuRepository repository;

    public UploadTokenFunction(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        UploadToken response = (UploadToken) o;
        AppLog.info("QiniuRepository.getToken() success. [from remote]");
        CacheStore.write("key_upload_host", response.uploadHost);
        repository.uploadToken = response.token;
        repository.uploadTokenTime = System.currentTimeMillis();
        return response.token;
    }
}
