/*
 * Stores download records in one SQLite table of the "download" database, one row per download id.
 * Callers read a row back as a DownloadEntity with findById and write one with save. Both methods
 * open the shared database lazily through getDatabase, so no setup call is needed first.
 */
package com.evneren.gugu.data.local.db;

import android.text.TextUtils;

import com.evneren.gugu.data.model.download.DownloadEntity;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.data.cache.SqlDatabase;

import java.util.Map;

public class DownloadDao {

    /**
     * Volatile so the double-checked locking in getDatabase never hands another thread a
     * half-published instance.
     */
    private static volatile SqlDatabase database = null;

    private DownloadDao() {

    }

    private static SqlDatabase getDatabase() {
        if (database == null) {
            synchronized (DownloadDao.class) {
                if (database == null) {
                    database = new SqlDatabase("download", 4, new SqlDatabase.Callback() {
                        @Override
                        public void onCreate2(SqlDatabase database) {
                            // 作品下载表
                            database.execute("CREATE TABLE IF NOT EXISTS t_download(id TEXT PRIMARY KEY NOT NULL UNIQUE, output TEXT NOT NULL, etag TEXT DEFAULT \"\", length INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0)");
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

    public static DownloadEntity findById(String downloadId) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(downloadId)) {
            return null;
        }
        Map<String, String> data = getDatabase().queryOne("SELECT * FROM t_download WHERE id = ?", new String[]{ downloadId });
        if (data == null || data.isEmpty()) {
            return null;
        }
        DownloadEntity entity = new DownloadEntity();
        entity.downloadId = data.get("id");
        entity.relativePath = data.get("output");
        entity.etag = data.get("etag");
        // Columns come back as text, so length and create_time are parsed, with 0 when a value is
        // missing or not a number.
        entity.totalBytes = ParseUtils.parseLong(data.get("length"), 0);
        entity.createTime = ParseUtils.parseLong(data.get("create_time"), 0);
        return entity;
    }

    public static boolean save(DownloadEntity entity) {
        // INSERT OR REPLACE is keyed on the id primary key, so saving the same downloadId again
        // overwrites the old row instead of failing.
        return getDatabase().execute("INSERT OR REPLACE INTO t_download(id, output, etag, length, create_time) VALUES(?, ?, ?, ?, ?)",
                entity.downloadId, entity.relativePath, entity.etag, entity.totalBytes, entity.createTime);
    }

}
