/*
 * Gives repositories that wrap a Retrofit service interface Rx transformers for the server's
 * status/message/data response format. extractData and process delegate to ResponseMapper and
 * ResponseTransformer, while extractField pulls one named field out of a JSON-object data payload.
 * Each of them turns a non-ok ResponseWrapper into an ApiException built the same way as in
 * checkResponse.
 */
package com.evneren.lib.data.response;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.evneren.lib.exception.ApiException;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.Repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public abstract class ApiService<API> extends Repository {

    protected static long noLimit = Long.MAX_VALUE;

    public API api;

    public ApiService(API api) {
        this.api = api;
    }

    /**
     * Emits the data of ok responses (see ResponseMapper).
     */
    public static <T> ObservableTransformer<ResponseWrapper<T>, T> extractData() {
        return new ResponseMapper();
    }

    /**
     * Runs the chain on io and checks any response wrapper passing by (see ResponseTransformer).
     */
    public static <T> ObservableTransformer<T, T> process() {
        return new ResponseTransformer();
    }

    /**
     * Example: with data {"items": null} and a TypeToken of List of Foo, the stream emits an empty
     * list, while a TypeToken of Foo gives the "-1" ApiException. A data value that is not a JSON
     * object fails the same way.
     */
    public static <T> ObservableTransformer<ResponseWrapper<JsonElement>, T> extractField(
            final String field, final TypeToken<T> type) {
        return new ObservableTransformer<ResponseWrapper<JsonElement>, T>() {
            @Override
            public final ObservableSource<T> apply(Observable<ResponseWrapper<JsonElement>> upstream) {
                return upstream.flatMap(new Function<ResponseWrapper<JsonElement>, Observable<T>>() {
                    @Override
                    public final Observable<T> apply(ResponseWrapper<JsonElement> wrapper)
                            throws Exception {
                        checkResponse(wrapper);
                        JsonElement data = wrapper.data;
                        if (data == null || !data.isJsonObject()) {
                            throw new ApiException("-1", "数据解析错误！");
                        }
                        JsonElement element = data.getAsJsonObject().get(field);
                        if (element != null && !element.isJsonNull()) {
                            return Observable.just(JsonUtils.fromJson(element, type));
                        }
                        // A missing or JSON-null field is accepted only for list types, and is
                        // then returned as an immutable empty list through the unchecked cast.
                        if (!List.class.isAssignableFrom(type.getRawType())) {
                            throw new ApiException("-1", "数据解析错误！");
                        }
                        return Observable.just((T) Collections.emptyList());
                    }
                });
            }
        };
    }

    /**
     * 响应状态不是 ok 时抛出对应的错误
     */
    static void checkResponse(ResponseWrapper wrapper) throws ApiException {
        // A null message, a validator that throws, or any other failure while reading the error
        // all end in the generic "-1" exception, so the validator's own exception never reaches
        // subscribers.
        if (!wrapper.isOk()) {
            ApiException apiException;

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
    }
}
