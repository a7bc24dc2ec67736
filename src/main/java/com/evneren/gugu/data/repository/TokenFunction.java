/*
 * Passes a token string through unchanged after logging the remote fetch and storing it, with the
 * current time in milliseconds, as the repository's token and tokenTime.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.base.AppLog;

import io.reactivex.functions.Function;

public final class TokenFunction implements Function {
    final QiniuRepository repository;

    public TokenFunction(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        String token = (String) o;
        AppLog.info("QiniuRepository.getToken() success. [from remote]");
        repository.token = token;
        repository.tokenTime = System.currentTimeMillis();
        return token;
    }
}
