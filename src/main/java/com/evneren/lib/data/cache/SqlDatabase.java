/*
 * Thin wrapper over an Android SQLiteDatabase that turns statements into boolean results and query
 * rows into maps of column name to string. The named constructor opens "<name>.db" through a
 * SQLiteOpenHelper and forwards its create and upgrade hooks to a Callback, handing it a wrapper
 * over the database being set up. Failures in execute and the query methods are logged and
 * reported as false or null rather than thrown. queryList holds a semaphore permit while it walks
 * a cursor.
 */
package com.evneren.lib.data.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.IoUtils;
import com.evneren.lib.device.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public final class SqlDatabase {
    /**
     * 800 permits, so at most 800 cursor reads run at once on this instance.
     */
    private final Semaphore semaphore = new Semaphore(800);
    private final SQLiteDatabase database;

    /**
     * Wraps an already open database; these are the handles passed to Callback.
     */
    public SqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SqlDatabase(String name, int version, final Callback callback) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppContext.getApplication(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate2(new SqlDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade2(new SqlDatabase(db), oldVersion, newVersion);

            }
        };
        // getWritableDatabase opens the file and, on first creation or a version change, calls
        // onCreate or onUpgrade before returning, so the Callback runs inside this constructor.
        database = helper.getWritableDatabase();
    }

    public interface Callback {
        void onCreate2(SqlDatabase database);

        void onUpgrade2(SqlDatabase database, int oldVersion, int newVersion);
    }

    public boolean execute(String sql, Object... args) {
        if (TextUtils.isEmpty(sql)) return false;
        try {
            // With no arguments, the plain execSQL form is used; otherwise the values are bound to
            // the ? placeholders in order.
            if (0 == args.length) {
                database.execSQL(sql);
            } else {
                database.execSQL(sql, args);
            }
            return true;
        } catch (Throwable e) {
            AppLog.error(e.getClass().getName() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * 查询返回一行数据
     *
     * @return 返回{@link Map}
     */
    public Map<String, String> queryOne(String sql, String... args) {
        // Returns the first row only; no rows gives an immutable empty map.
        List<Map<String, String>> data = queryList(sql, args);
        if (CollectionUtils.isEmpty(data)) return Collections.emptyMap();
        return data.get(0);
    }

    /**
     * 查询返回多行数据
     *
     * @return 返回{@link List<Map>}
     */
    public List<Map<String, String>> queryList(String sql, String... args) {
        if (TextUtils.isEmpty(sql)) return null;
        Cursor cursor = rawQuery(sql, args);
        if (null == cursor) return null;
        List<Map<String, String>> result = null;
        try {
            // The permit is taken only after the cursor is open, and it is released in finally.
            semaphore.acquire();
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                int count = cursor.getColumnCount();
                Map<String, String> rowData = new HashMap<>(count);
                for (int i = 0; i < count; i++) {
                    // Every column is read with getString, so numbers come back as their text
                    // form, e.g. an INTEGER 42 as "42".
                    rowData.put(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(rowData);
            }
        } catch (Throwable e) {
            AppLog.error(e.getClass().getName() + ": " + e.getMessage());
            // A failure mid-read discards the rows gathered so far and returns null.
            result = null;
        } finally {
            // The cursor is closed whether or not reading succeeded.
            IoUtils.close(cursor);
            try {
                semaphore.release();
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
        return result;
    }

    /**
     * Returns null instead of throwing, and queryList passes that on as a null result.
     */
    private Cursor rawQuery(String sql, String... args) {
        try {
            return database.rawQuery(sql, args);
        } catch (Throwable e) {
            AppLog.error(e.getClass().getName() + ": " + e.getMessage());
            return null;
        }
    }
}
