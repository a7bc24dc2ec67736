/*
 * Unwraps a QiniuResponseWrapper: a successful reply becomes its result. Any other reply becomes
 * an ApiException whose code is the Qiniu code with the prefix "qiniu_", e.g. 400 gives
 * "qiniu_400", after DataConfig.errorListener, if set, has been told.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.model.QiniuResponseWrapper;
import com.evneren.lib.exception.ApiException;
import com.evneren.lib.data.DataConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

final class QiniuResponseTransformer implements ObservableTransformer {
    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                QiniuResponseWrapper response = (QiniuResponseWrapper) o;
                if (response.isSuccess()) {
                    return Observable.just(response.result);
                } else {
                    ApiException e;
                    // If building the error or calling the listener throws, a fixed "-1"
                    // ApiException takes its place.
                    try {
                        String code = "qiniu_" + response.code;
                        String message = response.message;
                        if (DataConfig.errorListener != null) {
                            DataConfig.errorListener.onError(code, message);
                        }
                        e = new ApiException(code, message);
                    } catch (Exception e1) {
                        e = new ApiException("-1", "数据解析错误！");
                    }
                    // Throwing inside the flatMap function ends the stream with onError carrying
                    // this exception.
                    throw e;
                }
            }
        }, Integer.MAX_VALUE);
    }
}
