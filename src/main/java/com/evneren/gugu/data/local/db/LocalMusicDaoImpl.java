/*
 * Implements LocalMusicDao on a Room database for tb_local_music rows, each holding an integer id
 * and a song name. insert writes one row inside a transaction. getByIds builds an IN query with
 * one placeholder per requested id and maps the matching rows to LocalMusic objects. The
 * constructor also prepares an update adapter.
 */
package com.evneren.gugu.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evneren.gugu.data.model.short_video.LocalMusic;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LocalMusicDaoImpl implements LocalMusicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalMusic> __insertionAdapterOfLocalMusic;

  private final EntityDeletionOrUpdateAdapter<LocalMusic> __updateAdapterOfLocalMusic;

  public LocalMusicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalMusic = new EntityInsertionAdapter<LocalMusic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_local_music` (`id`,`songName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusic value) {
        // The id is bound as given, so an id of 0 is stored as 0, and a row with an existing id is
        // replaced.
        stmt.bindLong(1, value.getId());
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
      }
    };
    this.__updateAdapterOfLocalMusic = new EntityDeletionOrUpdateAdapter<LocalMusic>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tb_local_music` SET `id` = ?,`songName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusic value) {
        stmt.bindLong(1, value.getId());
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        // The same id fills both the SET slot and the WHERE slot, so the statement rewrites the
        // row that has that id.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insert(LocalMusic music) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and the transaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalMusic.insert(music);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalMusic> getByIds(List<Integer> musicIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM tb_local_music WHERE id IN (");
    // musicIds must not be null. Three ids give "SELECT * FROM tb_local_music WHERE id IN (?,?,?)"
    // with three bound arguments.
    final int _inputSize = musicIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : musicIds) {
      // A null id is bound as NULL, which never equals a row's id under IN, so it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      // Rows follow the cursor order, not the order of musicIds, and a repeated id still yields
      // its row only once.
      final List<LocalMusic> _result = new ArrayList<LocalMusic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalMusic _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item_1 = new LocalMusic(_tmpId,_tmpSongName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
