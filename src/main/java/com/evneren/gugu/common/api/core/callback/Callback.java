package com.evneren.gugu.common.api.core.callback;

/**
 * 请求结果回调
 * @param <T> 返回值的类型
 */
public interface Callback<T> {
    /**
     * 返回成功的数据结果
     * @param result 返回的值
     */
    void onSuccess(T result);

    /**
     * 返回一个错误
     * @param errorKey 错误key
     */
    void onError(String errorKey);
}
