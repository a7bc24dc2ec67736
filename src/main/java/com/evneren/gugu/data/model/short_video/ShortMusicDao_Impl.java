/*
 * Stores short music rows in tb_short_music and links them to three ordered reference tables
 * (recommend, category and search) that point back to songs through music_id. Writes go through
 * insertion and update adapters or shared delete statements, and each runs in its own transaction.
 * The compound save and update methods open one outer transaction and hand the work to the
 * ShortMusicDao.DefaultImpls bodies, so any writes those bodies make through this DAO nest inside
 * it. findShortMusicListById queries at once on the caller's thread. The other reads return RxJava
 * Observables that re-run when Room sees a write to any of the tables they list. Every read maps
 * rows onto ShortMusic the same way, and downloadState goes through
 * MusicDownloadStateTypeConverters in both directions.
 */
package com.evneren.gugu.data.model.short_video;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShortMusicDao_Impl implements ShortMusicDao {
  /**
   * Every adapter, shared statement and query callable below runs against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShortMusic> __insertionAdapterOfShortMusic;

  /**
   * One converter instance is used by both ShortMusic adapters and by all four row mappers, so the
   * int stored in downloadState always round-trips through the same mapping.
   */
  private final MusicDownloadStateTypeConverters __musicDownloadStateTypeConverters = new MusicDownloadStateTypeConverters();

  private final EntityInsertionAdapter<RecommendMusicRef> __insertionAdapterOfRecommendMusicRef;

  private final EntityInsertionAdapter<CategoryMusicRef> __insertionAdapterOfCategoryMusicRef;

  private final EntityInsertionAdapter<SearchMusicRef> __insertionAdapterOfSearchMusicRef;

  /**
   * Matches rows by the entity's id. Rows whose id is not in the table are left alone, and no
   * error is raised for them.
   */
  private final EntityDeletionOrUpdateAdapter<ShortMusic> __updateAdapterOfShortMusic;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
   * acquire/release, so each method must release what it acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearShortMusic;

  private final SharedSQLiteStatement __preparedStmtOfClearRecommendMusicRefList;

  private final SharedSQLiteStatement __preparedStmtOfClearCategoryMusicRefList;

  private final SharedSQLiteStatement __preparedStmtOfClearSearchMusicRefList;

  private final SharedSQLiteStatement __preparedStmtOfClearSearchMusicRefExclude;

  public ShortMusicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortMusic = new EntityInsertionAdapter<ShortMusic>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR REPLACE deletes the old row and inserts this one. Re-saving
        // a song overwrites all nine columns, including downloadState.
        return "INSERT OR REPLACE INTO `tb_short_music` (`id`,`songName`,`songTime`,`cover`,`songUrl`,`nickName`,`downloadState`,`categoryId`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortMusic value) {
        // Placeholders 1 to 9 follow the column order in the query above. Nullable strings are
        // bound with bindNull because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        // songTime and type come from primitive getters, so they are bound directly and never
        // stored as NULL.
        stmt.bindLong(3, value.getSongTime());
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickName());
        }
        final int _tmp;
        // The download state is stored as the int the converter returns, in column 7.
        _tmp = __musicDownloadStateTypeConverters.fromMusicDownloadState(value.getDownloadState());
        stmt.bindLong(7, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryId());
        }
        stmt.bindLong(9, value.getType());
      }
    };
    this.__insertionAdapterOfRecommendMusicRef = new EntityInsertionAdapter<RecommendMusicRef>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound index of 0 into NULL, so a ref whose index is 0 leaves the `index`
        // value to the table's own key or default. Any other index is written as given and, under
        // OR REPLACE, overwrites a row that conflicts on it.
        return "INSERT OR REPLACE INTO `tb_recommend_music` (`index`,`music_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendMusicRef value) {
        // The primitive index is bound as a long. The nullif in the SQL is the only place where 0
        // is treated differently.
        stmt.bindLong(1, value.getIndex());
        if (value.getMusicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMusicId());
        }
      }
    };
    this.__insertionAdapterOfCategoryMusicRef = new EntityInsertionAdapter<CategoryMusicRef>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif(?, 0) rule for `index` as the recommend table. category_id and
        // music_id are bound as placeholders 2 and 3.
        return "INSERT OR REPLACE INTO `tb_category_music` (`index`,`category_id`,`music_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryMusicRef value) {
        stmt.bindLong(1, value.getIndex());
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        if (value.getMusic_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMusic_id());
        }
      }
    };
    this.__insertionAdapterOfSearchMusicRef = new EntityInsertionAdapter<SearchMusicRef>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif(?, 0) rule for `index`. key_word is placeholder 2 and music_id is
        // placeholder 3.
        return "INSERT OR REPLACE INTO `tb_search_music` (`index`,`key_word`,`music_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchMusicRef value) {
        stmt.bindLong(1, value.getIndex());
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
        if (value.getMusic_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMusic_id());
        }
      }
    };
    this.__updateAdapterOfShortMusic = new EntityDeletionOrUpdateAdapter<ShortMusic>(__db) {
      @Override
      public String createQuery() {
        // Sets id to itself. Placeholders 1 and 10 both come from getId(), so this update can
        // never change a song's key, only its other columns. OR ABORT rolls back this statement if
        // a constraint fails.
        return "UPDATE OR ABORT `tb_short_music` SET `id` = ?,`songName` = ?,`songTime` = ?,`cover` = ?,`songUrl` = ?,`nickName` = ?,`downloadState` = ?,`categoryId` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortMusic value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        stmt.bindLong(3, value.getSongTime());
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickName());
        }
        final int _tmp;
        _tmp = __musicDownloadStateTypeConverters.fromMusicDownloadState(value.getDownloadState());
        stmt.bindLong(7, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryId());
        }
        stmt.bindLong(9, value.getType());
        // Placeholder 10 is the WHERE key. A null id binds NULL, and `id = NULL` matches no row,
        // so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearShortMusic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every song but leaves the reference tables untouched. Refs left behind drop out
        // of the join queries below, because they use INNER JOIN.
        final String _query = "delete from tb_short_music";
        return _query;
      }
    };
    this.__preparedStmtOfClearRecommendMusicRefList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_recommend_music";
        return _query;
      }
    };
    this.__preparedStmtOfClearCategoryMusicRefList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With `= ?`, a NULL binding matches nothing, so clearing with a null categoryId deletes
        // no rows.
        final String _query = "DELETE FROM tb_category_music WHERE category_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSearchMusicRefList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_search_music WHERE key_word = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSearchMusicRefExclude = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS NOT compares NULL as a value. Given "pop", it deletes every row whose key_word is
        // anything else, including NULL key_words. Given null, it deletes every row with a
        // non-null key_word.
        final String _query = "DELETE FROM tb_search_music WHERE key_word IS NOT ?";
        return _query;
      }
    };
  }

  @Override
  public void saveAllShortMusic(List<ShortMusic> shortMusic) {
    // Room's guard that rejects this blocking call when it is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert statement once per list element inside the single transaction. An empty
      // list inserts nothing and commits an empty transaction. A failure on any element skips
      // setTransactionSuccessful, so the whole batch rolls back.
      __insertionAdapterOfShortMusic.insert(shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRecommendMusicRefList(List<RecommendMusicRef> recommendMusicRefList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each ref with index 0 gets a fresh `index` through the nullif rule. The rows then sort in
      // the order they were saved in getAllRecommendMusic.
      __insertionAdapterOfRecommendMusicRef.insert(recommendMusicRefList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllCategoryMusicListRef(List<CategoryMusicRef> shortMusicRefList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryMusicRef.insert(shortMusicRefList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllSearchMusicRefList(List<SearchMusicRef> searchMusicRefList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchMusicRef.insert(searchMusicRefList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllShortMusic(List<ShortMusic> shortMusic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update statement to each song in turn. Songs not already in the table are
      // silently skipped, not inserted.
      __updateAdapterOfShortMusic.handleMultiple(shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMusic(ShortMusic shortMusic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-row form of the update above. It matches on id, so the song must already have
      // been saved to have any effect.
      __updateAdapterOfShortMusic.handle(shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRecommendMusicList(List<ShortMusic> recommendList) {
    // The outer transaction wraps the default body so that its calls back into this DAO's
    // transactional methods nest inside it. If the delegate throws, setTransactionSuccessful is
    // skipped and every nested write rolls back together.
    __db.beginTransaction();
    try {
      // ShortMusicDao.DefaultImpls holds the interface's default body. Passing this lets that body
      // reach the adapter-backed methods of this class.
      ShortMusicDao.DefaultImpls.saveRecommendMusicList(this, recommendList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllRecommendMusicList(List<ShortMusic> recommendList) {
    __db.beginTransaction();
    try {
      // Has the same outer-transaction wrapping as saveRecommendMusicList, so the delegate's steps
      // commit or roll back as one unit.
      ShortMusicDao.DefaultImpls.updateAllRecommendMusicList(this, recommendList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllCategoryMusicList(String categoryId, List<ShortMusic> shortMusic) {
    __db.beginTransaction();
    try {
      // categoryId is passed through unchanged. Whatever the default body does with it runs inside
      // this transaction.
      ShortMusicDao.DefaultImpls.saveAllCategoryMusicList(this, categoryId, shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllCategoryMusicList(String categoryId, List<ShortMusic> recommendList) {
    __db.beginTransaction();
    try {
      // Uses the same outer-transaction pattern for the category update path.
      ShortMusicDao.DefaultImpls.updateAllCategoryMusicList(this, categoryId, recommendList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllSearchMusicList(String keyWord, List<ShortMusic> shortMusic) {
    __db.beginTransaction();
    try {
      // Uses the same outer-transaction pattern for the search save path, keyed by keyWord.
      ShortMusicDao.DefaultImpls.saveAllSearchMusicList(this, keyWord, shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllSearchMusicList(String keyWord, List<ShortMusic> shortMusic) {
    __db.beginTransaction();
    try {
      // Uses the same outer-transaction pattern for the search update path, keyed by keyWord.
      ShortMusicDao.DefaultImpls.updateAllSearchMusicList(this, keyWord, shortMusic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearShortMusic() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and released only after endTransaction.
    // This keeps the shared statement held for the whole delete, and it is returned even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearShortMusic.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, but this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearShortMusic.release(_stmt);
    }
  }

  @Override
  public void clearRecommendMusicRefList() {
    __db.assertNotSuspendingTransaction();
    // Empties tb_recommend_music. The `index` values of later inserts come from the nullif rule,
    // not from anything reset here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecommendMusicRefList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecommendMusicRefList.release(_stmt);
    }
  }

  @Override
  public void clearCategoryMusicRefList(String categoryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategoryMusicRefList.acquire();
    // Binding happens before the transaction. A null categoryId becomes NULL, which the `= ?`
    // filter never matches, so the call deletes nothing.
    if (categoryId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, categoryId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the statement so the next call can rebind parameter 1.
      __preparedStmtOfClearCategoryMusicRefList.release(_stmt);
    }
  }

  @Override
  public void clearSearchMusicRefList(String keyWord) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSearchMusicRefList.acquire();
    // A null keyWord binds NULL and, with `= ?`, deletes no rows.
    if (keyWord == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, keyWord);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSearchMusicRefList.release(_stmt);
    }
  }

  @Override
  public void clearSearchMusicRefExclude(String keyWord) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSearchMusicRefExclude.acquire();
    // Unlike the two methods above, a null here goes into IS NOT. It therefore deletes every
    // search ref that has a non-null key_word.
    if (keyWord == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, keyWord);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on both the success and the failure
      // path.
      __preparedStmtOfClearSearchMusicRefExclude.release(_stmt);
    }
  }

  @Override
  public Observable<List<ShortMusic>> getAllShortMusic() {
    // Reads every song with no filter or ordering, so the emitted list follows whatever order
    // SQLite returns.
    final String _sql = "select * from tb_short_music";
    // The query is taken from Room's pool with zero arguments. It stays held for the life of the
    // Observable, because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table array tells Room which
    // tables to watch, so any write to tb_short_music triggers a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"tb_short_music"}, new Callable<List<ShortMusic>>() {
      @Override
      public List<ShortMusic> call() throws Exception {
        // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run. A renamed or missing column throws, and
          // nothing is emitted.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "songTime");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is presized to the row count, and one ShortMusic is built per row.
          final List<ShortMusic> _result = new ArrayList<ShortMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShortMusic _item;
            _item = new ShortMusic();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpSongTime;
            _tmpSongTime = _cursor.getInt(_cursorIndexOfSongTime);
            _item.setSongTime(_tmpSongTime);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpSongUrl;
            _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
            _item.setSongUrl(_tmpSongUrl);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // Reverses the write path: the stored int goes back through the same converter
            // instance to become the state object.
            _item.setDownloadState(__musicDownloadStateTypeConverters.toMusicDownloadState(_tmpDownloadState));
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is not released here, so later
          // invalidations can re-run it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, after which
        // the Observable can no longer re-run.
        _statement.release();
      }
    });
  }

  @Override
  public List<ShortMusic> findShortMusicListById(List<String> shortMusicIds) {
    // Builds the SQL at call time because the IN list needs one placeholder per id. For ids
    // ["a","b","c"], it produces "SELECT * FROM tb_short_music WHERE id IN (?,?,?)", with a, b and
    // c bound to parameters 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM tb_short_music WHERE id IN (");
    // A null list throws here. An empty list yields "IN ()", which SQLite accepts, and it matches
    // no rows.
    final int _inputSize = shortMusicIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Room sizes the pooled query to hold exactly this many bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : shortMusicIds) {
      // Null ids bind NULL and match nothing. Duplicate ids add placeholders but return each
      // matching row only once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs synchronously on the caller's thread, after the same suspending-transaction
    // guard the write methods use.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "songTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Rows come back in SQLite's order, not the order of shortMusicIds. Ids with no saved song
      // are simply absent.
      final List<ShortMusic> _result = new ArrayList<ShortMusic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortMusic _item_1;
        _item_1 = new ShortMusic();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item_1.setSongName(_tmpSongName);
        final int _tmpSongTime;
        _tmpSongTime = _cursor.getInt(_cursorIndexOfSongTime);
        _item_1.setSongTime(_tmpSongTime);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item_1.setCover(_tmpCover);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _item_1.setSongUrl(_tmpSongUrl);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item_1.setNickName(_tmpNickName);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _item_1.setDownloadState(__musicDownloadStateTypeConverters.toMusicDownloadState(_tmpDownloadState));
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item_1.setCategoryId(_tmpCategoryId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query is used only once, so it goes back to the pool right after the cursor closes.
      _statement.release();
    }
  }

  @Override
  public Observable<List<ShortMusic>> getAllRecommendMusic() {
    // SELECT * returns the columns of both tables, but only the nine ShortMusic names are read.
    // The ref tables use different names (category_id, key_word, music_id), so the lookups resolve
    // unambiguously. A song linked by two refs appears twice.
    final String _sql = "SELECT * from tb_short_music INNER JOIN tb_recommend_music ON tb_short_music.id=tb_recommend_music.music_id ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both joined tables are watched, so changing either the songs or the recommend refs re-emits
    // the list.
    return RxRoom.createObservable(__db, false, new String[]{"tb_short_music","tb_recommend_music"}, new Callable<List<ShortMusic>>() {
      @Override
      public List<ShortMusic> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "songTime");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list keeps the ascending `index` order from the SQL, which is the only ordering
          // these join queries guarantee.
          final List<ShortMusic> _result = new ArrayList<ShortMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShortMusic _item;
            _item = new ShortMusic();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpSongTime;
            _tmpSongTime = _cursor.getInt(_cursorIndexOfSongTime);
            _item.setSongTime(_tmpSongTime);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpSongUrl;
            _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
            _item.setSongUrl(_tmpSongUrl);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // A song's download state in this list is read from tb_short_music, so an update
            // through updateMusic re-emits here with the new state.
            _item.setDownloadState(__musicDownloadStateTypeConverters.toMusicDownloadState(_tmpDownloadState));
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ShortMusic>> getAllMusicListByCategory(String categoryId) {
    // Filters on the ref's category_id, not on the song's own categoryId column. A song therefore
    // shows up only through the refs saved for that category.
    final String _sql = "SELECT * FROM tb_short_music INNER JOIN tb_category_music ON tb_short_music.id = tb_category_music.music_id WHERE category_id = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The parameter is bound once, before the Observable exists, so every re-run uses the same
    // categoryId. A null categoryId never matches and emits empty lists.
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    // Watches songs and category refs. A write to any category's refs re-runs this query, even
    // though the result may not change.
    return RxRoom.createObservable(__db, false, new String[]{"tb_short_music","tb_category_music"}, new Callable<List<ShortMusic>>() {
      @Override
      public List<ShortMusic> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "songTime");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<ShortMusic> _result = new ArrayList<ShortMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShortMusic _item;
            _item = new ShortMusic();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpSongTime;
            _tmpSongTime = _cursor.getInt(_cursorIndexOfSongTime);
            _item.setSongTime(_tmpSongTime);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpSongUrl;
            _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
            _item.setSongUrl(_tmpSongUrl);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(__musicDownloadStateTypeConverters.toMusicDownloadState(_tmpDownloadState));
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed each run, and the statement stays bound for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ShortMusic>> getSearchMusicList(String keyWord) {
    // Works like the category query, but joins tb_search_music and filters on key_word. Results
    // follow the ascending `index` order of the saved search refs.
    final String _sql = "SELECT * FROM tb_short_music INNER JOIN tb_search_music ON tb_short_music.id = tb_search_music.music_id WHERE key_word = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The keyword is fixed at creation. A null keyWord matches nothing here, because the filter
    // uses `=`.
    if (keyWord == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyWord);
    }
    // Watches songs and search refs, so clearSearchMusicRefExclude or clearSearchMusicRefList also
    // triggers a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"tb_short_music","tb_search_music"}, new Callable<List<ShortMusic>>() {
      @Override
      public List<ShortMusic> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSongTime = CursorUtil.getColumnIndexOrThrow(_cursor, "songTime");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<ShortMusic> _result = new ArrayList<ShortMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShortMusic _item;
            _item = new ShortMusic();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final int _tmpSongTime;
            _tmpSongTime = _cursor.getInt(_cursorIndexOfSongTime);
            _item.setSongTime(_tmpSongTime);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpSongUrl;
            _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
            _item.setSongUrl(_tmpSongUrl);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(__musicDownloadStateTypeConverters.toMusicDownloadState(_tmpDownloadState));
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query, with its bound keyword, is returned to the pool only when the callable
        // is collected.
        _statement.release();
      }
    });
  }
}
