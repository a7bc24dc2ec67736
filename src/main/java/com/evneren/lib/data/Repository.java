/*
 * Wraps an Observable so that a JSON copy of its items is kept in the SQLite-backed CacheStore,
 * and a fresh cached copy is served instead of calling upstream. cached() builds the key from the
 * runtime class name plus the id and reads the store when the transformer is applied. It then
 * either emits the decoded cached object or passes upstream through a map that writes each item
 * back to the store.
 */
package com.evneren.lib.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.cache.CacheInfo;
import com.evneren.lib.data.cache.CacheStore;
import com.evneren.lib.json.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据仓库抽象类
 */
public abstract class Repository {
    /**
     * 缓存一个对象
     * @param id 缓存标识
     * @param valueType 对象类型
     * @param <T> 对象T
     * @return {@link ObservableTransformer}
     */
    public final <T> ObservableTransformer<T, T> cached(String id, TypeToken<T> valueType) {
        // Keyed on the concrete subclass name, fully qualified name + "_" + id, so two
        // repositories using the same id get separate entries.
        final String cacheKey = getClass().getName() + "_" + id;
        // This is in milliseconds: Integer.MAX_VALUE is about 24.8 days, the window in which a
        // stored entry counts as fresh.
        final long maxAge = Integer.MAX_VALUE;
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource apply(Observable<T> upstream) {
                // Runs when apply is invoked, for example by compose, and on that thread, not at
                // subscription time.
                CacheInfo cacheInfo = CacheStore.read(cacheKey);
                if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.json)
                        && (cacheInfo.createTime + maxAge) > System.currentTimeMillis()) {
                    T obj = null;
                    try {
                        obj = JsonUtils.fromJson(cacheInfo.json, valueType);
                    } catch (Exception e) {
                        AppLog.error(e);
                    }
                    // A decode failure or a null result falls through to the upstream path instead
                    // of emitting.
                    if (obj != null) {
                        return Observable.just(obj);
                    }
                }
                // Items are serialized and written on an io thread; each emission overwrites the
                // entry and refreshes its create_time.
                return upstream.observeOn(Schedulers.io()).map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        String json = JsonUtils.toJson(o);
                        CacheStore.write(cacheKey, json);
                        return o;
                    }
                });
            }
        };
    }
}
