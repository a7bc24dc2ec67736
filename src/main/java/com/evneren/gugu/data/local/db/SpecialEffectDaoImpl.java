/*
 * Stores and reads special-effect rows in the tb_special_effect table through Room, mapping each
 * SpecialEffect to ten columns and saving its download status as an integer through one shared
 * type converter. Writes run either through the insertion adapter or through precompiled shared
 * statements, and each write wraps itself in its own transaction. replaceEffects and updateAll
 * open an outer transaction so that the status sync, delete and insert commit or roll back as one
 * unit. Reads either return a list once for a set of uuids or, for one category, an Observable
 * that reruns its query whenever the table changes.
 */
package com.evneren.gugu.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evneren.gugu.data.model.short_video.editor.SpecialEffect;
import com.evneren.gugu.data.model.short_video.editor.SpecialEffectDownloadStatus;
import com.evneren.gugu.data.model.short_video.editor.SpecialEffectDownloadStatusTypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Everything is built once in the constructor from the given database and reused for the lifetime
 * of the instance.
 */
public final class SpecialEffectDaoImpl implements SpecialEffectDao {
    private final RoomDatabase database;
    /**
     * Writes all ten columns of a SpecialEffect and is used by insertAll for whole batches.
     */
    private final EntityInsertionAdapter<SpecialEffect> insertionAdapter;
    private final SharedSQLiteStatement deleteByCategoryStatement;
    private final SharedSQLiteStatement updateStatusStatement;
    private final SharedSQLiteStatement updateStatusIfStatement;
    /**
     * The same converter turns a status into an int on every write and back on every read, so
     * stored values round-trip only through this pair of methods.
     */
    private final SpecialEffectDownloadStatusTypeConverters typeConverters = new
            SpecialEffectDownloadStatusTypeConverters();

    public SpecialEffectDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SpecialEffect>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary-key constraint is
                // deleted and the new row is inserted, so inserting an existing effect overwrites
                // it instead of failing.
                return "INSERT OR REPLACE INTO `tb_special_effect` (`_id`,`_index`,`effect_category_id`,`effect_id`,`name`,`icon`,`uuid`,`effect_file`,`license_file`,`_download_status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SpecialEffect value) {
                // Each nullable string column binds SQL NULL explicitly, because Android's
                // bindString rejects a null value with IllegalArgumentException.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }

                // The index is a primitive, so it always binds a number and never NULL.
                stmt.bindLong(2, (long) value.get_index());
                if (value.getEffectCategoryId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEffectCategoryId());
                }

                if (value.getEffectId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEffectId());
                }

                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }

                if (value.getIconUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIconUrl());
                }

                if (value.getEffectUuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEffectUuid());
                }

                if (value.getEffectFileUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEffectFileUrl());
                }

                if (value.getLicenceFileUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLicenceFileUrl());
                }

                // Placeholder 10 gets the status as an int from the converter; a status the
                // converter cannot map fails here, before anything is written.
                stmt.bindLong(10, typeConverters.fromDownloadState(value.getDownloadStatus()));
            }
        };
        this.deleteByCategoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_special_effect WHERE effect_category_id = ?";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE tb_special_effect SET _download_status=(?) WHERE uuid=(?)";
            }
        };
        this.updateStatusIfStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are bound as 1 new status, 2 uuid and 3 the status to skip; a row
                // whose status equals the third value is left untouched.
                return "UPDATE tb_special_effect SET _download_status=(?) WHERE uuid=(?) AND " +
                        "_download_status!=(?)";
            }
        };
    }

    @Override
    public void insertAll(List<SpecialEffect> effects) {
        this.database.assertNotSuspendingTransaction();
        // The whole batch shares one transaction: if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the list.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(effects);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Sets the new status only if the effect is not already marked as successfully downloaded.
    @Override
    public void updateDownloadStatus(String effectUUid, SpecialEffectDownloadStatus status) {
        // Passing SUCCESS as the status to skip means a SUCCESS row keeps SUCCESS even when a
        // later call reports another status.
        compareAndSetStatus(effectUUid, SpecialEffectDownloadStatus.SUCCESS, status);
    }

    @Override
    public void replaceEffects(final String categoryId, final List<SpecialEffect> list) {
        // Sync, delete and insert share this transaction; the inner transactions of
        // deleteByCategoryId and insertAll nest inside it and only commit when this outer one ends
        // successfully.
        database.beginTransaction();
        try {
            // The sync runs before the delete, so anything it reads from the table still sees the
            // rows that are about to be replaced.
            SpecialEffectDao.DefaultImpls.syncDownloadStatus(this, list);
            deleteByCategoryId(categoryId);
            // Rows of the category that are missing from the new list stay deleted, because the
            // delete above removed them all.
            insertAll(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void syncDownloadStatus(final List<SpecialEffect> list) {
        SpecialEffectDao.DefaultImpls.syncDownloadStatus(this, list);
    }

    @Override
    public void updateAll(final List<SpecialEffect> list) {
        // Same as replaceEffects without the delete: rows of the category that are absent from the
        // list stay in the table.
        database.beginTransaction();
        try {
            SpecialEffectDao.DefaultImpls.syncDownloadStatus(this, list);
            insertAll(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByCategoryId(String categoryId) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; it must be given back with release, which the
        // finally block does even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteByCategoryStatement.acquire();
        // A null category binds NULL, and since effect_category_id = NULL is never true in SQL,
        // nothing is deleted.
        if (categoryId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, categoryId);
        }

        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCategoryStatement.release(_stmt);
        }
    }

    @Override
    public void compareAndSetStatus(String effectUuid, SpecialEffectDownloadStatus exceptedStatus,
                                     SpecialEffectDownloadStatus status) {
        // For example, with status FAILED and exceptedStatus SUCCESS, a row that is SUCCESS stays
        // SUCCESS while a row in any other state becomes FAILED; a null uuid matches no row.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateStatusIfStatement.acquire();
        _stmt.bindLong(1, typeConverters.fromDownloadState(status));
        if (effectUuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, effectUuid);
        }

        // The third placeholder holds the status that blocks the update, in the same int encoding
        // used for the new status.
        _stmt.bindLong(3, typeConverters.fromDownloadState(exceptedStatus));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusIfStatement.release(_stmt);
        }
    }

    @Override
    public List<SpecialEffect> getByUuids(List<String> uuids) {
        // The IN list gets one placeholder per uuid: three uuids produce "IN (?,?,?)", bound in
        // list order at indexes 1 to 3.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM tb_special_effect WHERE uuid IN (");
        int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        // The argument count must equal the number of placeholders or binding past the end fails;
        // an empty list appends no placeholders and binds nothing.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _argCount);
        int _argIndex = 1;

        for (String _item : uuids) {
            // A null uuid binds NULL, which the IN test never matches, so it adds no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List _result;
        try {
            // Column positions are looked up by name once before the loop, so the column order of
            // SELECT * does not matter, and a missing column throws instead of reading the wrong
            // data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_index");
            int _cursorIndexOfEffectCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "effect_category_id");
            int _cursorIndexOfEffectId = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfEffectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfEffectFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "effect_file");
            int _cursorIndexOfLicenceFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "license_file");
            int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "_download_status");
            // The cursor's row count only sets the list's initial capacity.
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String categoryId;
                String id;
                id = _cursor.getString(_cursorIndexOfId);
                categoryId = _cursor.getString(_cursorIndexOfEffectCategoryId);
                String effectId = _cursor.getString(_cursorIndexOfEffectId);
                String name = _cursor.getString(_cursorIndexOfName);
                String iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                String effectUuid = _cursor.getString(_cursorIndexOfEffectUuid);
                String effectFileUrl = _cursor.getString(_cursorIndexOfEffectFileUrl);
                String licenceFileUrl = _cursor.getString(_cursorIndexOfLicenceFileUrl);
                // The stored int goes back through the same converter that produced it on insert.
                int statusValue = _cursor.getInt(_cursorIndexOfDownloadStatus);
                SpecialEffectDownloadStatus downloadStatus = typeConverters.toDownloadState(statusValue);
                SpecialEffect effect = new SpecialEffect(id, _cursor.getInt(_cursorIndexOfIndex), categoryId, effectId, name, iconUrl, effectUuid, effectFileUrl, licenceFileUrl, downloadStatus);
                _result.add(effect);
            }
        } finally {
            // Closing the cursor and releasing the query happen in finally, so an exception while
            // mapping still returns the query to Room's pool.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public Observable<List<SpecialEffect>> getEffects(String category) {
        // The query is acquired and bound once, outside the callable, because every rerun of the
        // Observable reuses the same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM " +
                "tb_special_effect WHERE effect_category_id = ? ORDER BY `_index` ASC", 1);
        if (category == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, category);
        }

        // RxRoom reruns the callable and emits a fresh list each time tb_special_effect is
        // invalidated by a write, so subscribers see the effects of the category sorted by _index
        // after every change.
        return RxRoom.createObservable(this.database, false, new String[]{"tb_special_effect"}, new Callable<List<SpecialEffect>>() {
            @Override
            public List<SpecialEffect> call() throws Exception {
                return queryEffects();
            }

            // Maps rows exactly as getByUuids does, but closes only the cursor, since the
            // statement is still needed for later reruns.
            private List<SpecialEffect> queryEffects() throws Exception {
                Cursor _cursor = DBUtil.query(SpecialEffectDaoImpl.this.database, _statement,
                        false, null);

                List _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_index");
                    int _cursorIndexOfEffectCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "effect_category_id");
                    int _cursorIndexOfEffectId = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfEffectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfEffectFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_file");
                    int _cursorIndexOfLicenceFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "license_file");
                    int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_download_status");
                    _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String categoryId;
                        String id;
                        id = _cursor.getString(_cursorIndexOfId);
                        categoryId = _cursor.getString(_cursorIndexOfEffectCategoryId);
                        String effectId = _cursor.getString(_cursorIndexOfEffectId);
                        String name = _cursor.getString(_cursorIndexOfName);
                        String iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        String effectUuid = _cursor.getString(_cursorIndexOfEffectUuid);
                        String effectFileUrl = _cursor.getString(_cursorIndexOfEffectFileUrl);
                        String licenceFileUrl = _cursor.getString(_cursorIndexOfLicenceFileUrl);
                        int statusValue = _cursor.getInt(_cursorIndexOfDownloadStatus);
                        SpecialEffectDownloadStatus downloadStatus = typeConverters.toDownloadState(statusValue);
                        SpecialEffect effect = new SpecialEffect(id, _cursor.getInt(_cursorIndexOfIndex),
                                categoryId, effectId, name, iconUrl, effectUuid, effectFileUrl, licenceFileUrl, downloadStatus);
                        _result.add(effect);
                    }
                } finally {
                    // Closing each cursor after every emission keeps one open cursor from piling
                    // up per table change.
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                // The shared statement is released only when this callable is garbage-collected,
                // because until then the Observable may rerun the query at any time.
                _statement.release();
            }
        });
    }
}
