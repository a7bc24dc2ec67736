package com.evneren.lib.data;

/**
 * 存储对象创建工厂
 */
public interface StoreProvider {
    /**
     * 返回一个{@link DataStore}对象
     */
    DataStore getStore();
}
