/*
 * Stores JSON strings by key in a SQLite table named t_cache inside cache.db, which is opened
 * lazily on first use. read() turns a row into a CacheInfo, and write() upserts a row stamped with
 * the current time. For an empty key, both return null or false without touching the database.
 */
package com.evneren.lib.data.cache;

import android.text.TextUtils;

import com.evneren.lib.base.ParseUtils;

import java.util.Map;

public class CacheStore {
    /**
     * volatile, so the double-checked initialization in getDatabase publishes a fully opened
     * instance to other threads.
     */
    private static volatile SqlDatabase database;

    private CacheStore() {
    }

    private static SqlDatabase getDatabase() {
        if (null == database) {
            synchronized (CacheStore.class) {
                if (null == database) {
                    database = new SqlDatabase("cache", 1, new SqlDatabase.Callback() {
                        @Override
                        public void onCreate2(SqlDatabase database) {
                            database.execute("CREATE TABLE IF NOT EXISTS " +
                                    "t_cache(key TEXT PRIMARY KEY NOT NULL UNIQUE, " +
                                    "json TEXT NOT NULL, " +
                                    "create_time INTEGER DEFAULT 0)");
                        }

                        @Override
                        public void onUpgrade2(SqlDatabase database, int oldVersion, int newVersion) {

                        }
                    });
                }
            }
        }
        return database;
    }

    public static CacheInfo read(String key) {
        if (TextUtils.isEmpty(key)) return null;
        // queryOne yields an empty map when no row matches, which the next line treats as a miss.
        Map<String, String> params = getDatabase().queryOne("SELECT * FROM t_cache WHERE key = ?", key);
        if (null == params || params.isEmpty()) return null;
        CacheInfo cache = new CacheInfo();
        cache.key = params.get("key");
        cache.json = params.get("json");
        // create_time is parsed with 0 as the fallback, so a missing value reads as written at
        // epoch and Repository then treats it as expired.
        cache.createTime = ParseUtils.parseLong(params.get("create_time"), 0);
        return cache;
    }

    public static boolean write(String key, String json) {
        if (TextUtils.isEmpty(key)) return false;
        // INSERT OR REPLACE on the primary key overwrites an existing entry and resets its
        // create_time; the result is false if the statement throws.
        return getDatabase().execute("INSERT OR REPLACE INTO t_cache(key, json, create_time) VALUES(?, ?, ?)",
                key, json, System.currentTimeMillis());
    }
}
