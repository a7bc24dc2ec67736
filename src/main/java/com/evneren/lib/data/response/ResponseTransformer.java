/*
 * Rx transformer that moves the whole chain onto the io scheduler and checks each ResponseWrapper
 * passing through. Ok wrappers and all other items pass as they are, while a non-ok wrapper
 * becomes an ApiException after the optional validator has seen its key and text.
 */
package com.evneren.lib.data.response;

import com.evneren.lib.exception.ApiException;
import com.evneren.lib.data.DataConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 解析常规 Json 格式 只抛出标准错误
 */
public final class ResponseTransformer implements ObservableTransformer {

    /**
     * Unlike ResponseMapper, this passes on the whole wrapper rather than data. Items that are not a
     * ResponseWrapper go through unchecked.
     */
    @Override
    public final ObservableSource apply(Observable upstream) {
        // subscribeOn puts the upstream request on io, unsubscribeOn makes disposal happen there
        // too, and observeOn keeps this check and everything downstream on io. Subscribers that
        // need another thread must add their own observeOn after this transformer.
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, Observable<Object>>() {
                    @Override
                    public final Observable<Object> apply(Object wrapper) throws Exception {
                        if (wrapper instanceof ResponseWrapper) {
                            ResponseWrapper response = (ResponseWrapper) wrapper;
                            if (response.isOk()) {
                                return Observable.just(wrapper);
                            }

                            ApiException apiException;

                            // A null message or validator exception becomes the generic "-1"
                            // error, matching ApiService.checkResponse and ResponseMapper.
                            try {
                                String errorKey = response.message.key;
                                String errorMessage = response.message.text;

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
                        // Returned unchanged, so this transformer can be applied to streams of any
                        // item type.
                        return Observable.just(wrapper);
                    }
                });
    }
}
