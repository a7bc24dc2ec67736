package com.evneren.lib.data;

/**
 * 数据模块配置
 */
@SuppressWarnings("unused")
public final class DataConfig {

    /**
     * 缓存和加载的存储容器
     */
    public static DataStore store;

    /**
     * 缓存验证
     */
    public static Validator validator;

    /**
     * 错误监听: hears about each failed response before its exception is thrown
     */
    public static ErrorListener errorListener;

    public interface ErrorListener {
        void onError(String code, String message);
    }

    /**
     * Takes a cache key and its stored JSON and returns whether it passes.
     */
    public interface Validator {
        boolean validate(String cacheKey, String json);
    }
}
