/*
 * Keeps a small per-type history in a local SQLite table and turns it into JSON. Both public
 * methods reach the table through getDatabase, which opens it once and returns null if opening
 * failed. On a null database, reads give "" and writes give false. saveHistory upserts one row by
 * id. getHistoryJson reads the newest 30 rows of one type and maps each target to its time divided
 * by 1000.
 */
package com.evneren.gugu.data.local.db;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evneren.gugu.data.model.history.HistoryEntity;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.data.cache.SqlDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryStore {

    /**
     * Volatile, so the double-checked locking in getDatabase hands other threads a fully
     * constructed instance.
     */
    private static volatile SqlDatabase database;

    private HistoryStore() {
    }

    private static SqlDatabase getDatabase() {
        if (database == null) {
            synchronized (HistoryStore.class) {
                if (database == null) {
                    try {
                        database = new SqlDatabase("history", 1, new SqlDatabase.Callback() {
                            @Override
                            public void onCreate2(SqlDatabase db) {
                                // id is the key, so saveHistory with an id already stored
                                // overwrites that row's type, target and time instead of adding a
                                // row.
                                db.execute("CREATE TABLE IF NOT EXISTS t_history(id TEXT PRIMARY KEY NOT NULL UNIQUE, type TEXT NOT NULL, target TEXT NOT NULL, time INTEGER DEFAULT 0)");
                            }

                            @Override
                            public void onUpgrade2(SqlDatabase db, int oldVersion, int newVersion) {

                            }
                        });
                    } catch (SQLiteFullException e) {
                        AppLog.error(e);
                    }
                }
            }
        }
        return database;
    }

    public static String getHistoryJson(String type) {
        // An empty or null type returns "" at once, without opening the database.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        SqlDatabase db = getDatabase();
        if (db == null) {
            return "";
        }
        // The 30 most recent rows are taken, then ordered oldest first.
        List<Map<String, String>> dataList = db.queryList("SELECT * FROM (SELECT * FROM t_history WHERE type = ? ORDER BY time DESC limit 30) ORDER BY time ASC", type);
        // No rows give "" rather than an empty JSON object.
        if (dataList == null || dataList.isEmpty()) {
            return "";
        }
        List<HistoryEntity> list = new ArrayList<>();
        for (Map<String, String> data : dataList) {
            list.add(data == null || data.isEmpty() ? null : new HistoryEntity(data.get("type"), data.get("target"), ParseUtils.parseLong(data.get("time"), 0)));
        }
        // Rows arrive oldest first, and addProperty replaces the value of a key already present,
        // so when one target appears in several rows the newest time wins. The division is on
        // longs, so a time of 5500 is written as 5.
        JsonObject jsonObject = new JsonObject();
        for (HistoryEntity entity : list) {
            if (!TextUtils.isEmpty(entity.getTarget())) {
                jsonObject.addProperty(entity.getTarget(), entity.getTime() / 1000);
            }
        }
        return jsonObject.toString();
    }

    public static boolean saveHistory(HistoryEntity history) {
        SqlDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        return db.execute("INSERT OR REPLACE INTO t_history(id, type, target, time) VALUES(?, ?, ?, ?)", history.getId(), history.getType(), history.getTarget(), history.getTime());
    }
}
