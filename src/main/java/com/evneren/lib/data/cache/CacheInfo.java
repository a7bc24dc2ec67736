/*
 * Holds one t_cache row as CacheStore reads it: the key, the stored JSON and the write time in
 * epoch milliseconds.
 */
package com.evneren.lib.data.cache;

public final class CacheInfo {
    public String key;
    public String json;
    public long createTime;

    @Override
    public String toString() {
        return "CacheInfo{" +
                "key='" + key + '\'' +
                ", json=" + json +
                ", createTime=" + createTime +
                '}';
    }
}
