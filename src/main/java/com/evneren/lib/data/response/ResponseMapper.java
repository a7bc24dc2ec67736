/*
 * Rx transformer that replaces each ResponseWrapper with its data when the status is ok. Otherwise
 * it ends the stream with an ApiException built from the response message, after the optional
 * validator has seen it.
 */
package com.evneren.lib.data.response;

import com.evneren.lib.exception.ApiException;
import com.evneren.lib.data.DataConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 解析常规 Json 格式 只抛出标准错误
 */
public final class ResponseMapper implements ObservableTransformer {

    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.flatMap(new Function<ResponseWrapper, Observable<Object>>() {
            @Override
            public final Observable<Object> apply(ResponseWrapper wrapper) throws Exception {
                if (wrapper.isOk()) {
                    // RxJava 2 rejects null items in Observable.just, so an ok response without
                    // data ends the stream with a NullPointerException instead of emitting an
                    // item.
                    return Observable.just(wrapper.data);
                }

                ApiException apiException;

                // Any failure here, including a null message, yields the generic "-1" exception.
                try {
                    String errorKey = wrapper.message.key;
                    String errorMessage = wrapper.message.text;

                    // 处理公共错误
                    if (DataConfig.validator != null) {
                        DataConfig.validator.validate(errorKey, errorMessage);
                    }

                    apiException = new ApiException(errorKey, errorMessage);

                } catch (Exception e) {
                    // 数据有问题 抛一个未知错误
                    apiException = new ApiException("-1", "数据解析错误！");
                }

                throw apiException;
            }
        });
    }
}
