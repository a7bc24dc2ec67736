/*
 * Keeps the reading history in the "read_history" SQLite database, which is created on first use
 * together with a t_shop_tag table. saveReadHistory parses a drama JSON string into a ReadHistory
 * and then writes it. It first deletes earlier rows for the same type, works id and current user,
 * and then inserts the new values. If opening the database fails, the error is logged and the
 * writes are skipped.
 */
package com.evneren.gugu.data.local.db;

import com.evneren.gugu.data.model.user.ReadHistory;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.cache.SqlDatabase;

import java.util.ArrayList;

public class ReadHistoryDao {

    /**
     * Volatile for the double-checked locking in getDatabase. It stays null when the constructor
     * throws, so the next call tries to open the database again.
     */
    private static volatile SqlDatabase database = null;

    private ReadHistoryDao() {

    }

    private static SqlDatabase getDatabase() {
        if (database == null) {
            synchronized (ReadHistoryDao.class) {
                if (database == null) {
                    try {
                        database = new SqlDatabase("read_history", 1, new SqlDatabase.Callback() {
                            @Override
                            public void onCreate2(SqlDatabase database) {
                                // 阅读历史表
                                createTables(database);

                                database.execute("CREATE TABLE IF NOT EXISTS t_shop_tag(" +
                                        "id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                                        "shop_id INTEGER DEFAULT 0, " +
                                        "is_checked INTEGER DEFAULT 0, " +
                                        "title TEXT DEFAULT \"\"" +
                                        ")");
                            }

                            @Override
                            public void onUpgrade2(SqlDatabase database, int oldVersion, int newVersion) {

                            }
                        });
                    } catch (Throwable tr) {
                        // Failures are logged and swallowed, so getDatabase can return null and
                        // callers must check for it.
                        AppLog.error(tr);
                    }
                }
            }
        }
        return database;
    }

    // region 表操作
    static void createTables(SqlDatabase database) {
        // 阅读历史表
        String sql = "CREATE TABLE IF NOT EXISTS t_read_history(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                "group_id TEXT DEFAULT \"\", " +
                "works_id TEXT DEFAULT \"\", " +
                "reader_id TEXT NOT NULL, " +
                "name TEXT DEFAULT \"\", " +
                "group_index INTEGER DEFAULT 0, " +
                "progress INTEGER DEFAULT 0, " +
                "type INTEGER DEFAULT 0, " +
                "image TEXT DEFAULT \"\", " +
                "time INTEGER DEFAULT 0, " +
                "drama_group_index INTEGER DEFAULT 0, " +
                "action_id TEXT DEFAULT \"\", " +
                "data_json TEXT DEFAULT \"\", " +
                "author_id TEXT DEFAULT \"\"" +
                ")";
        // IF NOT EXISTS makes this a no-op when t_read_history already exists.
        database.execute(sql);
    }
    // endregion

    // region 阅读历史
    public static void saveReadHistory(String dramaJson) {
        // When parseDrama returns null, nothing is written.
        ReadHistory history = ReadHistory.parseDrama(dramaJson);
        if (history != null) {
            if (history != null && getDatabase() != null) {
                // Removes earlier rows with this type and works id whose reader_id is the user id
                // from UserSettings, before the insert below runs.
                getDatabase().execute("DELETE FROM t_read_history WHERE type = ? AND works_id = ? AND reader_id = ?", history.getType(), history.getWorksID(), UserSettings.getUserId());
            }
            if (history != null && getDatabase() != null) {
                // id is left out so that AUTOINCREMENT assigns a new one, and group_index is
                // filled from getFixedGroupIndex. reader_id is NOT NULL in the schema, so a
                // history whose reader id is null cannot be stored.
                getDatabase().execute("INSERT OR REPLACE INTO t_read_history(group_id, works_id, reader_id, name, group_index, progress, type, image, time, drama_group_index, action_id, data_json, author_id) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                        , history.getGroupID(), history.getWorksID(), history.getReaderID(), history.getName(),
                        history.getFixedGroupIndex(), history.getProgress(), history.getType(), history.getImage(), history.getTime(),
                        history.getDramaGroupIndex(), history.getActionId(), history.getDataJson(), history.getAuthorId());
            }
        }
        if (pendingCallbacks != null) {
            for (Object callback : pendingCallbacks) {
            }
        }
    }

    private static ArrayList<Object> pendingCallbacks;
    // endregion





}
