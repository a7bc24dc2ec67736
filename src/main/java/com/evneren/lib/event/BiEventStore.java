/*
 * Stores analytics events in a local SQLite database with two tables: tb_event holds BiEventV1
 * records and tb_event_v2 holds BiEventV2 records. Each table gets insert, oldest-first query and
 * delete. One SQLiteOpenHelper is created lazily and shared by every call. Reads map each cursor
 * row to a new object, using empty strings or zeros where a column is absent or NULL. onUpgrade
 * brings older databases to schema version 6.
 */
package com.evneren.lib.event;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.reflect.TypeToken;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.device.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BiEventStore {
    /**
     * volatile, so the double-checked creation in getDatabase publishes a fully built helper to
     * other threads.
     */
    private static volatile SQLiteOpenHelper dbHelper;

    private static SQLiteDatabase getDatabase() {
        // The outer check skips locking once the helper exists; the inner check stops two threads
        // that both saw null from each building one.
        if (dbHelper == null) {
            synchronized (BiEventStore.class) {
                if (dbHelper == null) {
                    // The database file is bi_cache.db at schema version 6; raising the number
                    // makes SQLiteOpenHelper call onUpgrade on existing files.
                    dbHelper = new SQLiteOpenHelper(AppContext.getApplication(), "bi_cache.db", null, 6) {
                        @Override
                        public final void onCreate(SQLiteDatabase db) {
                            // Runs only for a database file that did not exist yet, so both tables
                            // are created with every column of version 6.
                            db.execSQL("CREATE TABLE IF NOT EXISTS tb_event(channel TEXT, device_id TEXT, system TEXT, app_version TEXT, app_sub_version INTEGER, " +
                                    "token TEXT, user_id TEXT, event_type INTEGER, event_id TEXT, event_time INTEGER, " +
                                    "event_ext TEXT)");
                            db.execSQL("CREATE TABLE IF NOT EXISTS tb_event_v2(union_id TEXT, system TEXT, abi TEXT, sydelia_device_id TEXT, app_device_id TEXT, device_id TEXT, device_model TEXT, device_brand TEXT, app_key TEXT, channel TEXT, app_version TEXT, app_sub_version INTEGER, " +
                                    "net_type INTEGER, token TEXT, user_id TEXT, user_sex INTEGER, user_age INTEGER, " +
                                    "event_id TEXT, event_time INTEGER, event_ext TEXT, session_id TEXT, previous_event_id TEXT, sync_time INTEGER, elapsed_time INTEGER, oaid TEXT)");
                        }

                        @Override
                        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            // Each branch takes one old version straight to version 6 in a single
                            // step, so a jump of several versions still gets every missing column.
                            if (newVersion > oldVersion) {
                                if (oldVersion == 1) {
                                    // tb_event_v2 did not exist at version 1, so it is created
                                    // whole with the version 6 columns.
                                    db.execSQL("CREATE TABLE IF NOT EXISTS tb_event_v2(union_id TEXT, system TEXT, abi TEXT, sydelia_device_id TEXT, app_device_id TEXT, device_id TEXT, device_model TEXT, device_brand TEXT, app_key TEXT, channel TEXT, app_version TEXT, app_sub_version INTEGER, " +
                                            "net_type INTEGER, token TEXT, user_id TEXT, user_sex INTEGER, user_age INTEGER, " +
                                            "event_id TEXT, event_time INTEGER, event_ext TEXT, session_id TEXT, previous_event_id TEXT, sync_time INTEGER, elapsed_time INTEGER, oaid TEXT)");
                                } else if (oldVersion == 2) {
                                    // At version 2, tb_event_v2 lacked these eight columns.
                                    // Version 3 already had sydelia_device_id and abi, so its
                                    // branch starts at app_device_id.
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD sydelia_device_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD abi TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD app_device_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD session_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD previous_event_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD sync_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD elapsed_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD oaid TEXT");
                                } else if (oldVersion == 3) {
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD app_device_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD session_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD previous_event_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD sync_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD elapsed_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD oaid TEXT");
                                } else if (oldVersion == 4) {
                                    // Version 4 already had app_device_id, so only the five later
                                    // columns are added.
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD session_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD previous_event_id TEXT");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD sync_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD elapsed_time INTEGER");
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD oaid TEXT");
                                } else if (oldVersion == 5) {
                                    // Version 5 lacked only oaid.
                                    db.execSQL("ALTER TABLE tb_event_v2 ADD oaid TEXT");
                                }
                            }
                        }
                    };
                }
            }
        }
        // SQLiteOpenHelper keeps the database it opens, so repeated calls reuse it rather than
        // reopening the file.
        return dbHelper.getWritableDatabase();
    }

    public static void insertLegacyEvent(BiEventV1 biEvent) {
        // The bound values follow the column list position by position; extras are stored as a
        // JSON string in event_ext.
        getDatabase().execSQL("INSERT OR REPLACE INTO tb_event(channel, device_id, system, app_version, app_sub_version, " +
                        "token, user_id, event_type, event_id, event_time, event_ext) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{biEvent.channel, biEvent.deviceId, biEvent.system, biEvent.appVersion, biEvent.appSubVersion,
                        biEvent.token, biEvent.userId, biEvent.eventType, biEvent.eventId, biEvent.time, JsonUtils.toJsonString(biEvent.extras)});
    }

    /**
     * Owns the cursor and closes it in every case. An empty or closed cursor yields an empty list,
     * and an exception partway through logs and returns the rows read so far.
     */
    private static List<BiEventV1> readLegacyEvents(Cursor cursor) {
        List<BiEventV1> events = new ArrayList<>();
        try {
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    BiEventV1 biEvent = new BiEventV1();
                    biEvent.channel = getStringColumn(cursor, "channel", "");
                    biEvent.deviceId = getStringColumn(cursor, "device_id", "");
                    biEvent.system = getStringColumn(cursor, "system", "");
                    biEvent.appVersion = getStringColumn(cursor, "app_version", "");
                    biEvent.appSubVersion = getIntColumn(cursor, "app_sub_version");
                    biEvent.token = getStringColumn(cursor, "token", "");
                    biEvent.userId = getStringColumn(cursor, "user_id", "");
                    biEvent.eventType = getIntColumn(cursor, "event_type");
                    biEvent.eventId = getStringColumn(cursor, "event_id", "");
                    biEvent.time = getLongColumn(cursor, "event_time");
                    // event_ext is parsed back into a String-to-String map; an empty stored value
                    // falls back to "" before parsing.
                    biEvent.extras = JsonUtils.fromJson(getStringColumn(cursor, "event_ext", ""),
                            new TypeToken<HashMap<String, String>>() {
                            });
                    events.add(biEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLog.error(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * getColumnIndex returns -1 when the column is absent; that case and a NULL cell both give the
     * passed default.
     */
    private static String getStringColumn(Cursor cursor, String columnName, String value) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 || cursor.isNull(index) ? value : cursor.getString(index);
    }

    /**
     * An absent column or NULL cell reads as 0, the same as in getLongColumn below.
     */
    private static int getIntColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    private static long getLongColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public static List<BiEventV1> queryLegacyEvents() {
        // Returns at most 300 rows, oldest event_time first; 300 is also the size at which
        // BatchQueue marks itself full.
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM tb_event ORDER BY event_time ASC LIMIT ?", new String[]{"300"});
        return readLegacyEvents(cursor);
    }

    public static void deleteLegacyEvent(BiEventV1 biEvent) {
        // Removes every row matching the event's type, id and time, so duplicates sharing those
        // three values go together.
        getDatabase().execSQL("DELETE FROM tb_event WHERE event_type = ? AND event_id = ? AND event_time = ? ",
                new Object[]{biEvent.eventType, biEvent.eventId, biEvent.time});
    }

    public static void insertEvent(BiEventV2 biEvent) {
        // The 25 placeholders line up with the column list; extra is stored as a JSON string in
        // event_ext.
        getDatabase().execSQL("INSERT OR REPLACE INTO tb_event_v2(union_id, system, abi, sydelia_device_id, app_device_id, device_id, device_model, device_brand, app_key, channel, app_version, app_sub_version, " +
                        "net_type, token, user_id, user_sex, user_age, " +
                        "event_id, event_time, event_ext, session_id, previous_event_id, sync_time, elapsed_time, oaid) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{biEvent.unionId, biEvent.system, biEvent.abi, biEvent.sydeliaDeviceId, biEvent.appDeviceId, biEvent.deviceId,
                        biEvent.deviceModel, biEvent.deviceBrand, biEvent.appKey, biEvent.channel, biEvent.appVersion, biEvent.appSubVersion,
                        biEvent.netType, biEvent.token, biEvent.userId, biEvent.sex, biEvent.age,
                        biEvent.eventId, biEvent.time, JsonUtils.toJsonString(biEvent.extra), biEvent.sessionId, biEvent.previousEventId, biEvent.syncTime, biEvent.elapsedTime, biEvent.oaid});
    }

    /**
     * Same cursor handling as readLegacyEvents: always closed, an empty list when there are no
     * rows, and a partial list after a logged exception.
     */
    private static List<BiEventV2> readEvents(Cursor cursor) {
        List<BiEventV2> events = new ArrayList<>();
        try {
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    BiEventV2 biEvent = new BiEventV2();
                    biEvent.unionId = getStringColumn(cursor, "union_id", "");
                    biEvent.system = getStringColumn(cursor, "system", "");
                    biEvent.abi = getStringColumn(cursor, "abi", "");
                    biEvent.sydeliaDeviceId = getStringColumn(cursor, "sydelia_device_id", "");
                    biEvent.appDeviceId = getStringColumn(cursor, "app_device_id", "");
                    biEvent.deviceId = getStringColumn(cursor, "device_id", "");
                    biEvent.deviceModel = getStringColumn(cursor, "device_model", "");
                    biEvent.deviceBrand = getStringColumn(cursor, "device_brand", "");
                    biEvent.appKey = getStringColumn(cursor, "app_key", "");
                    biEvent.channel = getStringColumn(cursor, "channel", "");
                    biEvent.appVersion = getStringColumn(cursor, "app_version", "");
                    biEvent.appSubVersion = getIntColumn(cursor, "app_sub_version");
                    biEvent.netType = getIntColumn(cursor, "net_type");
                    biEvent.token = getStringColumn(cursor, "token", "");
                    biEvent.userId = getStringColumn(cursor, "user_id", "");
                    biEvent.sex = getIntColumn(cursor, "user_sex");
                    biEvent.age = getIntColumn(cursor, "user_age");
                    biEvent.eventId = getStringColumn(cursor, "event_id", "");
                    biEvent.time = getLongColumn(cursor, "event_time");
                    // Columns missing from an older schema, such as oaid before version 6, read as
                    // "" or 0 through the column helpers.
                    biEvent.extra = JsonUtils.parseJsonObject(getStringColumn(cursor, "event_ext", ""));
                    biEvent.sessionId = getStringColumn(cursor, "session_id", "");
                    biEvent.previousEventId = getStringColumn(cursor, "previous_event_id", "");
                    biEvent.syncTime = getLongColumn(cursor, "sync_time");
                    biEvent.elapsedTime = getLongColumn(cursor, "elapsed_time");
                    biEvent.oaid = getStringColumn(cursor, "oaid", "");
                    events.add(biEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLog.error(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return events;
    }

    public static List<BiEventV2> queryEvents() {
        // Oldest event_time first, capped at 300 rows per call.
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM tb_event_v2 ORDER BY event_time ASC LIMIT ?", new String[]{"300"});
        return readEvents(cursor);
    }

    public static void deleteEvent(BiEventV2 biEvent) {
        // Rows are matched only by union_id and event_time, so every row sharing both values is
        // deleted.
        getDatabase().execSQL("DELETE FROM tb_event_v2 WHERE union_id = ? AND event_time = ? ",
                new Object[]{biEvent.unionId, biEvent.time});
    }
}
