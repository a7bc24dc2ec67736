package com.evneren.gugu.common.api.core.callback;

/**
 * 提供者接口
 */
public interface Supplier<T> {
    /**
     * 提供一个数据
     * @return 数据
     */
    T get();
}
