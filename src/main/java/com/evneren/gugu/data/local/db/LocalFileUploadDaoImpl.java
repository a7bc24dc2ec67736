/*
 * Implements LocalFileUploadDao on a Room database for the tb_local_file table, which pairs a
 * local file path with a qiniuPath. The constructor builds an insertion adapter and shared delete
 * statements once. insert and deleteById run their writes inside a transaction, and getAll reads
 * every row into LocalFileUpload objects. Shared statements and pooled queries are borrowed per
 * call and handed back in finally blocks so they can be reused.
 */
package com.evneren.gugu.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evneren.gugu.data.model.short_video.LocalFileUpload;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LocalFileUploadDaoImpl implements LocalFileUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalFileUpload> __insertionAdapterOfLocalFileUpload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByQiniuPath;

  public LocalFileUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalFileUpload = new EntityInsertionAdapter<LocalFileUpload>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an upload with id 0 is written without an explicit
        // id. INSERT OR REPLACE overwrites a row whose id already exists.
        return "INSERT OR REPLACE INTO `tb_local_file` (`id`,`filePath`,`qiniuPath`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalFileUpload value) {
        stmt.bindLong(1, value.getId());
        // Null paths are bound as SQL NULL because bindString does not accept null.
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        if (value.getQiniuPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQiniuPath());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_local_file where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_local_file";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByQiniuPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_local_file where qiniuPath=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LocalFileUpload upload) {
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, endTransaction rolls back, so an exception from the
    // adapter leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalFileUpload.insert(upload);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String uid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally after the
    // transaction ends, so the next caller can reuse it. A null uid is bound as NULL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByQiniuPath.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByQiniuPath.release(_stmt);
    }
  }

  @Override
  public List<LocalFileUpload> getAll() {
    final String _sql = "select * from tb_local_file";
    // This pooled query takes zero arguments and is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups throw if the table lacks any of the columns, rather than reading from a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfQiniuPath = CursorUtil.getColumnIndexOrThrow(_cursor, "qiniuPath");
      // The list is presized from the row count; an empty table gives an empty list, never null.
      final List<LocalFileUpload> _result = new ArrayList<LocalFileUpload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalFileUpload _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpQiniuPath;
        _tmpQiniuPath = _cursor.getString(_cursorIndexOfQiniuPath);
        _item = new LocalFileUpload(_tmpId,_tmpFilePath,_tmpQiniuPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
