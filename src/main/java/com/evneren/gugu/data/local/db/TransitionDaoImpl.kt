/*
 * Stores transitions in tb_transition and their links to categories in tb_category_transition,
 * where a ref's transition_id matches tb_transition.transitionId. Inserts and the shared update
 * and delete statements run inside inTransaction, so a failing batch is rolled back as a whole.
 * Reads map cursor rows through readTransitions, which also closes the cursor. getTransitions
 * returns an Observable that watches both tables because its result depends on which refs exist,
 * while getTransitionsByIds reads once on the calling thread and matches on uuid. Transitions of a
 * category are found through its refs, so deleteTransitionsOf has to run before deleteRefsOf for
 * the same category.
 */
package com.evneren.gugu.data.local.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.evneren.gugu.data.model.short_video.CategoryTransitionRef
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import io.reactivex.Observable

/**
 * VideoTransitionDao on tb_transition and its category refs in tb_category_transition
 * (transition_id points at tb_transition.transitionId).
 */
class TransitionDaoImpl(private val __db: RoomDatabase) : VideoTransitionDao {

    /**
     * OR ABORT makes a conflicting row throw. Inside inTransaction, that exception rolls back
     * every row of the batch, not just the conflicting one.
     */
    private val __insertAdapterTransition = object : EntityInsertionAdapter<VideoTransitionVal>(__db) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `tb_transition` (`transitionId`,`uuid`,`categoryId`,`name`,`icon`,`selectIcon`,`url`,`hasDownload`,`isSelect`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: VideoTransitionVal) {
            // The seven string columns bind to placeholders 1 to 7 in this list's order, which
            // matches the INSERT column list, and a null value becomes SQL NULL.
            listOf(entity.transitionId, entity.uuid, entity.categoryId, entity.name, entity.icon, entity.selectIcon, entity.url)
                .forEachIndexed { i, value -> if (value == null) statement.bindNull(i + 1) else statement.bindString(i + 1, value) }
            // hasDownload is stored as its integer value and isSelect as 1 or 0.
            statement.bindLong(8, entity.hasDownload.toLong())
            statement.bindLong(9, if (entity.isSelect) 1L else 0L)
        }
    }

    private val __insertAdapterRef = object : EntityInsertionAdapter<CategoryTransitionRef>(__db) {
        // nullif(?, 0) stores an index of 0 as NULL and any other index as given. For example,
        // index 0 becomes NULL and index 5 stays 5.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `tb_category_transition` (`index`,`category_id`,`transition_id`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CategoryTransitionRef) {
            statement.bindLong(1, entity.index.toLong())
            if (entity.categoryId == null) statement.bindNull(2) else statement.bindString(2, entity.categoryId)
            if (entity.transitionId == null) statement.bindNull(3) else statement.bindString(3, entity.transitionId)
        }
    }

    /**
     * Finds transitions through the category's refs rather than tb_transition.categoryId, so it
     * only matches rows while those refs still exist.
     */
    private val __preparedStmtOfDeleteTransitionsOf = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM tb_transition WHERE transitionId IN (SELECT transition_id FROM tb_category_transition WHERE category_id = ?)"
    }

    private val __preparedStmtOfDeleteRefsOf = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_category_transition WHERE category_id = ?"
    }

    private val __preparedStmtOfUpdateStatus = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "UPDATE tb_transition SET hasDownload = ? WHERE uuid = ?"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_transition_category"
    }

    private fun <T> inTransaction(block: () -> T): T {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val result = block()
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * bindArgs fills the placeholders before the transaction starts. The release in finally
     * returns the shared statement even if the update throws.
     */
    private fun execute(statement: SharedSQLiteStatement, bindArgs: (SupportSQLiteStatement) -> Unit) {
        val _stmt = statement.acquire()
        bindArgs(_stmt)
        try {
            inTransaction { _stmt.executeUpdateDelete() }
        } finally {
            statement.release(_stmt)
        }
    }

    override fun getTransitions(categoryId: String): Observable<List<VideoTransitionVal>> {
        // The bound statement is captured by the observable and queried again on each invalidation
        // of either table, so adding a ref row re-emits the list.
        val _statement: RoomSQLiteQuery = acquire(
            "SELECT * FROM tb_transition WHERE transitionId IN (SELECT transition_id FROM tb_category_transition WHERE category_id = ?)", 1)
        _statement.bindString(1, categoryId)
        return RxRoom.createObservable(__db, false, arrayOf("tb_transition", "tb_category_transition")) {
            readTransitions(query(__db, _statement, false, null))
        }
    }

    override fun getTransitionsByIds(ids: List<String>): List<VideoTransitionVal> {
        // Builds one placeholder per id. For example, ids [u1, u2] give "uuid IN (?,?)" with an
        // argument count of 2, bound at positions 1 and 2.
        val _statement: RoomSQLiteQuery = acquire(
            "SELECT * FROM tb_transition WHERE uuid IN (" + ids.joinToString(",") { "?" } + ")", ids.size)
        ids.forEachIndexed { i, id -> _statement.bindString(i + 1, id) }
        // Runs synchronously on the caller's thread, with no observable or transaction around it.
        __db.assertNotSuspendingTransaction()
        try {
            return readTransitions(query(__db, _statement, false, null))
        } finally {
            // Released after readTransitions has closed its cursor, so the pooled query can be
            // reused.
            _statement.release()
        }
    }

    override fun insertTransitions(movieObjList: List<VideoTransitionVal>) = inTransaction { __insertAdapterTransition.insert(movieObjList) }

    /**
     * Must run while the category's refs still exist, because the subquery reads them.
     */
    override fun deleteTransitionsOf(categoryId: String) = execute(__preparedStmtOfDeleteTransitionsOf) { it.bindString(1, categoryId) }

    /**
     * As with transitions, one conflicting ref aborts and rolls back the whole list.
     */
    override fun insertCategoryRefs(refs: List<CategoryTransitionRef>) = inTransaction { __insertAdapterRef.insert(refs) }

    override fun deleteRefsOf(categoryId: String) = execute(__preparedStmtOfDeleteRefsOf) { it.bindString(1, categoryId) }

    override fun updateStatus(categoryId: String, status: Int) = execute(__preparedStmtOfUpdateStatus) {
        it.bindLong(1, status.toLong())
        it.bindString(2, categoryId)
    }

    override fun deleteAll() = execute(__preparedStmtOfDeleteAll) {}

    /**
     * Column indexes are resolved by name once before iterating, and getColumnIndexOrThrow fails
     * if a column is missing. The cursor is closed in finally, including when mapping throws.
     */
    private fun readTransitions(_cursor: Cursor): List<VideoTransitionVal> {
        try {
            val _transitionId = getColumnIndexOrThrow(_cursor, "transitionId")
            val _uuid = getColumnIndexOrThrow(_cursor, "uuid")
            val _categoryId = getColumnIndexOrThrow(_cursor, "categoryId")
            val _name = getColumnIndexOrThrow(_cursor, "name")
            val _icon = getColumnIndexOrThrow(_cursor, "icon")
            val _selectIcon = getColumnIndexOrThrow(_cursor, "selectIcon")
            val _url = getColumnIndexOrThrow(_cursor, "url")
            val _hasDownload = getColumnIndexOrThrow(_cursor, "hasDownload")
            val _isSelect = getColumnIndexOrThrow(_cursor, "isSelect")
            val _result = ArrayList<VideoTransitionVal>(_cursor.count)
            while (_cursor.moveToNext()) {
                // hasDownload is read back as its integer, and any nonzero isSelect is read as
                // true.
                _result.add(VideoTransitionVal(_cursor.getString(_transitionId), _cursor.getString(_uuid),
                    _cursor.getString(_categoryId), _cursor.getString(_name), _cursor.getString(_icon),
                    _cursor.getString(_selectIcon), _cursor.getString(_url), _cursor.getInt(_hasDownload),
                    _cursor.getInt(_isSelect) != 0))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }
}
