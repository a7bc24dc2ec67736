/*
 * Room DAO over table tb_music_category. Saves insert each category with INSERT OR REPLACE inside
 * one transaction, and a single reusable DELETE statement empties the table. getAllMusicCategory
 * returns an RxJava Observable that re-runs the query whenever Room reports that the table
 * changed. updateAllMusicCategory runs the interface's DefaultImpls body inside one transaction.
 */
package com.evneren.gugu.data.model.short_video;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MusicCategoryDao_Impl implements MusicCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MusicCategory> __insertionAdapterOfMusicCategory;

  private final SharedSQLiteStatement __preparedStmtOfClearMusicCategory;

  public MusicCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter binds columns 1 to 3 in the order id, name, cover. OR REPLACE makes a
    // conflicting row be replaced rather than failing the whole insert.
    this.__insertionAdapterOfMusicCategory = new EntityInsertionAdapter<MusicCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_music_category` (`id`,`name`,`cover`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicCategory value) {
        stmt.bindLong(1, value.getId());
        // A null name or cover goes through bindNull, so the column stores SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
      }
    };
    // One compiled DELETE is shared across calls. acquire hands it out and release returns it for
    // reuse.
    this.__preparedStmtOfClearMusicCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_music_category";
        return _query;
      }
    };
  }

  @Override
  public void saveAllMusicCategory(final List<MusicCategory> categories) {
    // This asserts the call is not made inside a coroutine-suspending transaction before the
    // blocking write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted in one transaction. If an exception skips setTransactionSuccessful,
      // endTransaction rolls back every row.
      __insertionAdapterOfMusicCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAllMusicCategory(final List<MusicCategory> categories) {
    __db.beginTransaction();
    try {
      // The interface's default body receives this DAO, so any DAO calls it makes join this
      // transaction. Its result is returned only after the transaction is marked successful.
      int _result = MusicCategoryDao.DefaultImpls.updateAllMusicCategory(MusicCategoryDao_Impl.this, categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearMusicCategory() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMusicCategory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMusicCategory.release(_stmt);
    }
  }

  @Override
  public Observable<List<MusicCategory>> getAllMusicCategory() {
    final String _sql = "select * from tb_music_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable re-runs on each emission, triggered by changes to the listed table; false means
    // the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"tb_music_category"}, new Callable<List<MusicCategory>>() {
      @Override
      public List<MusicCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, and a missing column throws instead of
          // reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          // The list is presized to the row count; an empty table emits an empty list, not null.
          final List<MusicCategory> _result = new ArrayList<MusicCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MusicCategory _item;
            final int _tmpId;
            // id is read back with getInt even though it was bound as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _item = new MusicCategory(_tmpId,_tmpName,_tmpCover);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused on every emission, so it is released only when the Callable is
        // garbage-collected, not after one run.
        _statement.release();
      }
    });
  }
}
