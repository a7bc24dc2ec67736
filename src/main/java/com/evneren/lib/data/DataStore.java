package com.evneren.lib.data;

/**
 * 数据存储接口
 */
public interface DataStore {
    /**
     * 获取一个存储的对象
     */
    @SuppressWarnings("unchecked")
    <T> T get(Class<T> clazz);

    /**
     * 移除一个存储的对象
     */
    void remove(String key);
}
