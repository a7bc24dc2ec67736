/*
 * Holds Qiniu tokens together with their fetch times. getCachedToken reuses a token for five
 * minutes; otherwise it hands the loading Observable to a DedupLoader, which keeps only the first
 * value and turns an empty token into an ApiException. The token functions in this package fill
 * the public fields. The class also wraps one file endpoint and offers RetryTransformer, which
 * resubscribes after errors with a fixed delay.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.data.response.ResponseTransformer;

import com.evneren.lib.data.response.ResponseMapper;

import android.text.TextUtils;

import com.evneren.gugu.data.component.loader.DedupLoader;
import com.evneren.gugu.data.remote.api.QiniuApi;
import com.evneren.lib.exception.ApiException;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class QiniuRepository extends ApiService<QiniuApi> {
    /**
     * Times are System.currentTimeMillis() values; -1 means none has been recorded yet.
     */
    public long uploadTokenTime = -1;
    public long tokenTime = -1;
    public long privateTokenTime = -1;
    private long tokenCheckTime = -1;
    private long tokenCheckTimeSecond = -1;

    public String uploadToken;
    public String token;
    public String privateToken;

    public QiniuRepository(QiniuApi api) {
        super(api);
    }

    /**
     * Returns the cached token if it is set and younger than five minutes, otherwise loads it from the source.
     */
    public final Observable<String> getCachedToken(final String token, final long tokenTime, final Observable<String> source) {
        // just(0).flatMap defers the age check to subscription time, but token and tokenTime stay
        // the values passed in at call time.
        return Observable.just(0).flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                // Example: a token recorded at time t is reused until t + 300000 ms; an empty
                // token always reloads.
                if (TextUtils.isEmpty(token) || System.currentTimeMillis() - tokenTime >= 300L * 1000L) {
                    return tokenCache.load(source);
                }
                AppLog.info("QiniuRepository.getToken() complete. [from cache]");
                return Observable.just(token);
            }
        }, Integer.MAX_VALUE);
    }

    private final DedupLoader<String> tokenCache = new DedupLoader<String>() {
        @Override
        public final Observable<String> fetchRemote(Object... params) {
            // params[0] is the source Observable passed to load, and only its first emitted token
            // is used.
            return ((Observable<String>) params[0]).take(1L).flatMap(new Function() {
                @Override
                public final Object apply(Object o) throws Exception {
                    String token = (String) o;
                    if (TextUtils.isEmpty(token)) {
                        return Observable.error((Throwable) new ApiException("-1", "无效的TOKEN"));
                    }
                    return Observable.just(token);
                }
            }, Integer.MAX_VALUE);
        }
    };

    public final Observable<Object> censorContent(String gifUrl) {
        // An empty url skips the request and emits true.
        if (TextUtils.isEmpty(gifUrl)) {
            return Observable.just(true);
        }
        return api.deleteFile(gifUrl)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer());
    }

    /**
     * The retry budget lives in the instance and is never reset, so a stream needs its own
     * instance to get a full count.
     */
    public static final class RetryTransformer<T> implements ObservableTransformer<T, T> {
        int retriesLeft = 3;
        int retryDelayMillis = 2000;
        public RetryTransformer() {
            // The constructor overrides the field initialiser, giving two retries 2000 ms apart.
            this.retriesLeft = 2;
            this.retryDelayMillis = 2000;
        }
        @Override
        public final ObservableSource<T> apply(Observable<T> attempts) {
            return attempts.retryWhen(new Function() {
                @Override
                public final Object apply(Object o) throws Exception {
                    Observable<Throwable> attempts = (Observable<Throwable>) o;
                    return attempts.flatMap(new Function() {
                        @Override
                        public final Object apply(Object o) throws Exception {
                            Throwable throwable = (Throwable) o;
                            // Example: three failures in a row give two retries, each after 2 s,
                            // and the third error is then passed on.
                            if (retriesLeft > 0) {
                                retriesLeft--;
                                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(throwable);
                        }
                    }, Integer.MAX_VALUE);
                }
            });
        }
    }
}
