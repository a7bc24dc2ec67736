/*
 * Stores short-video templates and their category links through Room. tb_template holds one row
 * per template, and tb_template_ref links a category to templates with a generated index that sets
 * their order. Writers bind each field by hand into statements built once in the constructor, and
 * each one opens its own transaction, which nests inside the caller's when replaceTemplates or
 * appendTemplates call them. replaceTemplates reads stored rows through getTemplatesByIds so that
 * local path and download-status values survive a rewrite, then updates or inserts rows and adds
 * refs. Readers map cursor columns onto TemplateInfo, and getTemplatesByCategory returns an
 * Observable that re-queries whenever either table changes.
 */
package com.evneren.gugu.data.local.db;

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

import com.evneren.gugu.data.model.short_video.TempLateRef;
import com.evneren.gugu.data.model.short_video.TemplateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDaoImpl implements TemplateDao {
    // Every adapter and shared statement below is bound to this database, and each method opens
    // its transactions on it.
    final RoomDatabase database;

    // INSERT OR REPLACE, so a template whose id is already stored is overwritten in full,
    // including its local path and download-status columns.
    private final EntityInsertionAdapter<TemplateInfo> templateInsertAdapter;

    // Inserts one category-to-template link; an index of 0 is sent as NULL so the database
    // generates the index.
    private final EntityInsertionAdapter<TempLateRef> templateRefInsertAdapter;

    // Used by both insert and deleteTemplates: it rewrites every column of the row whose id
    // matches, and a template with no stored row changes nothing.
    private final EntityDeletionOrUpdateAdapter<TemplateInfo> templateUpdateAdapter;

    // Removes every link of one category; the templates themselves stay in tb_template.
    private final SharedSQLiteStatement deleteRefsByCategoryStatement;

    // Removes the single link between one category and one template.
    private final SharedSQLiteStatement deleteRefByCategoryAndTemplateStatement;


    public TemplateDaoImpl(RoomDatabase database) {
        this.database = database;
        this.templateInsertAdapter = new EntityInsertionAdapter<TemplateInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_template` (`id`,`title`,`imgUrl`,`desc`,`duration`,`userName`,`videoUrl`,`resourceUrl`,`hlsKey`,`jsonPath`,`_json_path`,`_filePath`,`_downLoadStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }


            // Bind positions follow the column list in createQuery one to one, so adding a column
            // means changing both. Null strings are bound as SQL NULL, and the download status is
            // always bound as a number.
            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateInfo value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }

                if (value.getImgUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImgUrl());
                }

                if (value.getDesc() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDesc());
                }

                if (value.getDuration() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDuration());
                }

                if (value.getUserName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserName());
                }

                if (value.getVideoUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoUrl());
                }

                if (value.getResourceUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResourceUrl());
                }

                if (value.getHlsKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getHlsKey());
                }

                if (value.getJsonPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getJsonPath());
                }

                if (value.get_json_path() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.get_json_path());
                }

                if (value.get_filePath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.get_filePath());
                }

                stmt.bindLong(13, value.get_downLoadStatus());
            }
        };
        this.templateRefInsertAdapter = new EntityInsertionAdapter<TempLateRef>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL. replaceTemplates always passes 0, so
                // every ref it writes gets a generated index.
                return "INSERT OR REPLACE INTO `tb_template_ref` (`index`,`categoryId`,`templateId`) VALUES (nullif(?, 0),?,?)";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, TempLateRef value) {
                stmt.bindLong(1, value.getIndex());
                if (value.getCategoryId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategoryId());
                }
                if (value.getTemplateId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTemplateId());
                }
            }
        };
        this.templateUpdateAdapter = new EntityDeletionOrUpdateAdapter<TemplateInfo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict on a unique column remove the conflicting row
                // instead of failing the update.
                return "UPDATE OR REPLACE `tb_template` SET `id` = ?,`title` = ?,`imgUrl` = ?,`desc` = ?,`duration` = ?,`userName` = ?,`videoUrl` = ?,`resourceUrl` = ?,`hlsKey` = ?,`jsonPath` = ?,`_json_path` = ?,`_filePath` = ?,`_downLoadStatus` = ? WHERE `id` = ?";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateInfo value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }

                if (value.getImgUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImgUrl());
                }

                if (value.getDesc() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDesc());
                }

                if (value.getDuration() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDuration());
                }

                if (value.getUserName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserName());
                }

                if (value.getVideoUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoUrl());
                }

                if (value.getResourceUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResourceUrl());
                }

                if (value.getHlsKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getHlsKey());
                }

                if (value.getJsonPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getJsonPath());
                }

                if (value.get_json_path() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.get_json_path());
                }

                if (value.get_filePath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.get_filePath());
                }

                stmt.bindLong(13, value.get_downLoadStatus());

                // Position 14 is the WHERE id and is the same id as position 1, so the row keeps
                // its key and only its other columns change.
                if (value.getId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getId());
                }
            }
        };
        this.deleteRefsByCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete  from tb_template_ref where categoryId=?";
            }
        };
        this.deleteRefByCategoryAndTemplateStatement =
                new SharedSQLiteStatement(database) {
                    @Override
                    public String createQuery() {
                        return "delete  from  tb_template_ref  where categoryId=? and templateId=?";
                    }
                };
    }

    @Override
    public void insertAll(List<TemplateInfo> templates) {
        this.database.assertNotSuspendingTransaction();
        // When called from replaceTemplates, this begins a nested transaction. Nothing is
        // committed until the outermost transaction ends successfully, and ending here without
        // success marks the whole outer transaction as failed.
        database.beginTransaction();
        try {
            templateInsertAdapter.insert(templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    @Override
    public void insertRefs(List<TempLateRef> refs) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            templateRefInsertAdapter.insert(refs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(TemplateInfo template) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the UPDATE statement, so it only changes a stored row with the same id; an id
            // not yet stored leaves the table unchanged.
            templateUpdateAdapter.handle(template);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteTemplates(List<TemplateInfo> templates) {
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the UPDATE for each template in turn, rewriting stored rows with the given
            // values; no row is removed from tb_template.
            templateUpdateAdapter.handleMultiple(templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replaceTemplates(String categoryId, List<TemplateInfo> templates) {
        // One outer transaction covers the lookup, the updates, the inserts and the refs, so a
        // failure in any step rolls all of them back.
        this.database.beginTransaction();
        try {
            TemplateDao templateDao = this;
            // collectionSizeOrDefault only supplies the initial capacity; the list ends up with
            // one id per incoming template.
            Collection<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(templates, 10));
            for (TemplateInfo template : templates) {
                ids.add(template.getId());
            }

            // Only stored ids come back, so ids that are not found get no entry in the map below.
            // Example: for an incoming list [a, b, c] with only b stored, b goes to needUpdate
            // with its stored paths and status, while a and c go to needInset.
            List<TemplateInfo> templateInDB = templateDao.getTemplatesByIds((List<String>) ids);

            Map templateInDB2 = new HashMap();

            for (TemplateInfo it : templateInDB) {
                templateInDB2.put(it.getId(), it);
            }
            List<TemplateInfo> needUpdate = new ArrayList<>();
            List<TemplateInfo> needInset = new ArrayList<>();
            for (TemplateInfo newItem : templates) {
                TemplateInfo oldItem = (TemplateInfo) templateInDB2.get(newItem.getId());
                if (oldItem != null) {
                    // 保留已存模板的本地下载状态
                    newItem.set_downLoadStatus(oldItem.get_downLoadStatus());
                    // The file and json paths are copied as well, so the rewrite below keeps the
                    // stored local values instead of the incoming ones.
                    newItem.set_filePath(oldItem.get_filePath());
                    newItem.set_json_path(oldItem.get_json_path());
                    needUpdate.add(newItem);
                } else {
                    needInset.add(newItem);
                }
            }
            // Templates already stored are rewritten through the update adapter with the values
            // copied above.
            deleteTemplates(needUpdate);
            // 插入最新
            insertAll(needInset);
            // One ref per incoming template, in list order, each with index 0 so each gets a
            // generated index. Earlier refs of this category are not removed here; appendTemplates
            // does that before calling in.
            Collection<TempLateRef> refs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(templates, 10));
            for (TemplateInfo item : templates) {
                refs.add(new TempLateRef(0, categoryId, item.getId()));
            }
            insertRefs((List<TempLateRef>) refs);
            // Marked successful only after every step has run, so the nested calls commit
            // together.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void appendTemplates(String categoryId, List<TemplateInfo> templates) {
        // Deleting the category's refs and running replaceTemplates share this transaction. On
        // success the category is linked only to the given templates, in the given order; on
        // failure it is left unchanged.
        this.database.beginTransaction();
        try {
            deleteById(categoryId);
            replaceTemplates(categoryId, templates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(String categoryId) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. Releasing it in the finally block
        // returns it, even when the delete throws, so later calls can reuse it.
        SupportSQLiteStatement stmt = this.deleteRefsByCategoryStatement.acquire();
        if (categoryId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, categoryId);
        }
        database.beginTransaction();
        try {
            // Only tb_template_ref rows are deleted; the templates stay in tb_template and can
            // still be read by id.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.deleteRefsByCategoryStatement.release(stmt);
        }
    }

    @Override
    public void updatePath(String categoryId, String templateId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteRefByCategoryAndTemplateStatement.acquire();
        if (categoryId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, categoryId);
        }
        if (templateId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, templateId);
        }
        database.beginTransaction();
        try {
            // Deletes the one ref linking this category and template; no path column in
            // tb_template is touched.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.deleteRefByCategoryAndTemplateStatement.release(stmt);
        }
    }


    @Override
    public TemplateInfo getTemplate(String id) {
        // Returns the first matching row mapped onto TemplateInfo, or null when nothing matches. A
        // null id binds NULL, and since id = NULL is never true in SQL, that also returns null.
        String _sql = "select * from tb_template where id =?";
        // Takes a pooled query object with one argument slot; release in the finally block returns
        // it to the pool after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once per cursor; a missing column throws
            // IllegalArgumentException instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
            final int _cursorIndexOfHlsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsKey");
            final int _cursorIndexOfJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPath");
            final int _cursorIndexOfJsonPath_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_json_path");
            final int _cursorIndexOf_filePath = CursorUtil.getColumnIndexOrThrow(_cursor, "_filePath");
            final int _cursorIndexOf_downLoadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_downLoadStatus");
            final TemplateInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new TemplateInfo();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
                _result.setDesc(_cursor.getString(_cursorIndexOfDesc));
                _result.setDuration(_cursor.getString(_cursorIndexOfDuration));
                _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
                _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
                _result.setResourceUrl(_cursor.getString(_cursorIndexOfResourceUrl));
                _result.setHlsKey(_cursor.getString(_cursorIndexOfHlsKey));
                _result.setJsonPath(_cursor.getString(_cursorIndexOfJsonPath));
                _result.set_json_path(_cursor.getString(_cursorIndexOfJsonPath_));
                _result.set_filePath(_cursor.getString(_cursorIndexOf_filePath));
                // The status is read with getInt, though it is bound with bindLong.
                _result.set_downLoadStatus(_cursor.getInt(_cursorIndexOf_downLoadStatus));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TemplateInfo> getTemplatesByIds(List<String> ids) {
        // Builds one placeholder per id; three ids give "select * from tb_template where id in
        // (?,?,?)" with the ids bound at positions 1, 2 and 3. Rows come back in the database's
        // order, not the order of ids, and ids that are not stored are skipped.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from tb_template where id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
            final int _cursorIndexOfHlsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsKey");
            final int _cursorIndexOfJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPath");
            final int _cursorIndexOfJsonPath_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_json_path");
            final int _cursorIndexOf_filePath = CursorUtil.getColumnIndexOrThrow(_cursor, "_filePath");
            final int _cursorIndexOf_downLoadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_downLoadStatus");
            // The cursor's row count is used only as the initial capacity of the result list.
            final List<TemplateInfo> _result = new ArrayList<TemplateInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TemplateInfo _item_1;
                _item_1 = new TemplateInfo();
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item_1.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
                _item_1.setDesc(_cursor.getString(_cursorIndexOfDesc));
                _item_1.setDuration(_cursor.getString(_cursorIndexOfDuration));
                _item_1.setUserName(_cursor.getString(_cursorIndexOfUserName));
                _item_1.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
                _item_1.setResourceUrl(_cursor.getString(_cursorIndexOfResourceUrl));
                _item_1.setHlsKey(_cursor.getString(_cursorIndexOfHlsKey));
                _item_1.setJsonPath(_cursor.getString(_cursorIndexOfJsonPath));
                _item_1.set_json_path(_cursor.getString(_cursorIndexOfJsonPath_));
                _item_1.set_filePath(_cursor.getString(_cursorIndexOf_filePath));
                _item_1.set_downLoadStatus(_cursor.getInt(_cursorIndexOf_downLoadStatus));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Observable<List<TemplateInfo>> getTemplatesByCategory(final String categoryId) {
        // The join returns the template columns plus the ref columns, and only tb_template's
        // columns are mapped. Rows come out by ascending ref index, so with generated indexes a
        // category's templates are read back in the order their refs were inserted.
        final String _sql = "select * from tb_template inner join tb_template_ref on tb_template.id=tb_template_ref.templateId where categoryId=? ORDER BY `index` ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        // createObservable watches both tables and runs the Callable again each time either table
        // is changed through Room; false means the query runs outside a transaction.
        return RxRoom.createObservable(database, false,
                new String[]{"tb_template", "tb_template_ref"}, new Callable<List<TemplateInfo>>() {
                    @Override
                    public List<TemplateInfo> call() throws Exception {
                        // Each run reuses the same bound query, so the query cannot be released
                        // after a single run.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
                            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                            final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
                            final int _cursorIndexOfHlsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsKey");
                            final int _cursorIndexOfJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPath");
                            final int _cursorIndexOfJsonPath_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_json_path");
                            final int _cursorIndexOf_filePath = CursorUtil.getColumnIndexOrThrow(_cursor, "_filePath");
                            final int _cursorIndexOf_downLoadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_downLoadStatus");
                            final List<TemplateInfo> _result = new ArrayList<TemplateInfo>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final TemplateInfo _item;
                                _item = new TemplateInfo();
                                _item.setId(_cursor.getString(_cursorIndexOfId));
                                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                                _item.setImgUrl(_cursor.getString(_cursorIndexOfImgUrl));
                                _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
                                _item.setDuration(_cursor.getString(_cursorIndexOfDuration));
                                _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
                                _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
                                _item.setResourceUrl(_cursor.getString(_cursorIndexOfResourceUrl));
                                _item.setHlsKey(_cursor.getString(_cursorIndexOfHlsKey));
                                _item.setJsonPath(_cursor.getString(_cursorIndexOfJsonPath));
                                _item.set_json_path(_cursor.getString(_cursorIndexOfJsonPath_));
                                _item.set_filePath(_cursor.getString(_cursorIndexOf_filePath));
                                _item.set_downLoadStatus(_cursor.getInt(_cursorIndexOf_downLoadStatus));
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // The pooled query is returned only when the Callable is finalized,
                        // because until then the Observable may run the query again.
                        _statement.release();
                    }
                });
    }
}
