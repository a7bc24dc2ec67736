/*
 * Repository over UploaderApi that holds public token, domain and key strings and five long
 * counters that start at -1. A dedup loader checks an upload token before passing it on.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;

import com.evneren.gugu.data.component.loader.DedupLoader;
import com.evneren.gugu.data.component.qiniu.model.UploaderApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.exception.ApiException;

/**
 * 上传器
 */
public final class UploaderRepository extends ApiService<UploaderApi> {
    public String token;
    public String domain;
    public String key;
    private long expireTime = -1L;
    private long fileSize = -1L;
    private long offset = -1L;
    private long chunkSize = -1L;
    private long retryCount = -1L;

    public UploaderRepository(UploaderApi api) {
        super(api);
    }

    // ---- dedup ---

    private final DedupLoader<String> tokenFetcher = new DedupLoader<String>() {
        @Override
        public final io.reactivex.Observable<String> fetchRemote(Object... args) {
            // args[0] must be an Observable<String> or the cast throws; only its first emission is
            // used, and a null or empty token becomes an ApiException with code "-1".
            return ((io.reactivex.Observable<String>) args[0]).take(1L).flatMap(req -> {
                if (TextUtils.isEmpty(req)) {
                    return io.reactivex.Observable.error(new ApiException("-1", "无效的TOKEN"));
                }
                return io.reactivex.Observable.just(req);
            }, Integer.MAX_VALUE);
        }
    };
}
