/*
 * Stores transition categories in tb_transition_category through Room. Writes go through prepared
 * insert, update and shared statements, each run inside inTransaction so that a failure rolls the
 * whole write back. getCategories returns an RxJava Observable that re-reads the table whenever
 * Room reports it changed. bindCategory fills the five column placeholders that the insert and
 * update adapters share, and execute acquires a shared statement, binds string arguments by
 * position, runs it and releases it for reuse. deleteAllRefs clears tb_category_transition, the
 * table TransitionDaoImpl also writes.
 */
package com.evneren.gugu.data.local.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import io.reactivex.Observable

/**
 * VideoTransitionCategoryDao on tb_transition_category; the category refs live in
 * tb_category_transition.
 */
class TransitionCategoryDaoImpl(private val __db: RoomDatabase) : VideoTransitionCategoryDao {

    /**
     * Binds columns 1 to 5 in the order both adapter queries list them, with isSelect stored as 1
     * or 0. The update adapter relies on this leaving placeholder 6 free for its WHERE id.
     */
    private fun bindCategory(statement: SupportSQLiteStatement, entity: VideoTransitionCategoryVal) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.icon)
        statement.bindString(4, entity.selectIcon)
        statement.bindLong(5, if (entity.isSelect) 1L else 0L)
    }

    /**
     * A row that hits a uniqueness conflict is replaced instead of raising an error, so
     * re-inserting a category with an existing id overwrites it.
     */
    private val __insertAdapterCategory = object : EntityInsertionAdapter<VideoTransitionCategoryVal>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_transition_category` (`id`,`name`,`icon`,`selectIcon`,`isSelect`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: VideoTransitionCategoryVal) = bindCategory(statement, entity)
    }

    private val __updateAdapterCategory = object : EntityDeletionOrUpdateAdapter<VideoTransitionCategoryVal>(__db) {
        override fun createQuery(): String =
            "UPDATE OR REPLACE `tb_transition_category` SET `id` = ?,`name` = ?,`icon` = ?,`selectIcon` = ?,`isSelect` = ? WHERE `id` = ?"

        // The id is bound twice: once as the SET value (placeholder 1) and once as the WHERE key
        // (placeholder 6), so each entity updates the row that has its own id.
        override fun bind(statement: SupportSQLiteStatement, entity: VideoTransitionCategoryVal) {
            bindCategory(statement, entity)
            statement.bindString(6, entity.id)
        }
    }

    private val __preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_transition_category WHERE id = ?"
    }

    private val __preparedStmtOfSelectById = object : SharedSQLiteStatement(__db) {
        // (id = ?) evaluates to 1 for a matching row and 0 for every other row, so one statement
        // both sets and clears the flag. For example, rows a and b with selectCategory("b") give
        // a=0 and b=1, while an unknown id leaves all rows at 0.
        override fun createQuery(): String = "UPDATE tb_transition_category SET isSelect = (id = ?)"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_transition_category"
    }

    private val __preparedStmtOfDeleteAllRefs = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM tb_category_transition"
    }

    /**
     * If block throws, setTransactionSuccessful is skipped and endTransaction rolls everything
     * back. On success, the block's value is returned after the transaction is marked successful.
     */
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
     * Arguments bind by position starting at 1, so callers pass them in placeholder order. The
     * release in finally returns the shared statement even when the update throws.
     */
    private fun execute(statement: SharedSQLiteStatement, vararg args: String) {
        val _stmt = statement.acquire()
        args.forEachIndexed { i, arg -> _stmt.bindString(i + 1, arg) }
        try {
            inTransaction { _stmt.executeUpdateDelete() }
        } finally {
            statement.release(_stmt)
        }
    }

    /**
     * handleMultiple returns the total number of rows changed, and an entity whose id matches no
     * row adds 0.
     */
    override fun updateCategories(movieCategoryOriginList: List<VideoTransitionCategoryVal>): Int =
        inTransaction { __updateAdapterCategory.handleMultiple(movieCategoryOriginList) }

    override fun getCategories(): Observable<List<VideoTransitionCategoryVal>> {
        val _statement: RoomSQLiteQuery = acquire("SELECT * FROM tb_transition_category", 0)
        // The callable runs again each time Room invalidates tb_transition_category and emits a
        // fresh list. Columns are looked up by name, so the column order of SELECT * does not
        // matter.
        return RxRoom.createObservable(__db, false, arrayOf("tb_transition_category")) {
            val _cursor = query(__db, _statement, false, null)
            try {
                val _id = getColumnIndexOrThrow(_cursor, "id")
                val _name = getColumnIndexOrThrow(_cursor, "name")
                val _icon = getColumnIndexOrThrow(_cursor, "icon")
                val _selectIcon = getColumnIndexOrThrow(_cursor, "selectIcon")
                val _isSelect = getColumnIndexOrThrow(_cursor, "isSelect")
                val _result = ArrayList<VideoTransitionCategoryVal>(_cursor.count)
                while (_cursor.moveToNext()) {
                    // Any nonzero isSelect is read as true.
                    _result.add(VideoTransitionCategoryVal(_cursor.getString(_id), _cursor.getString(_name),
                        _cursor.getString(_icon), _cursor.getString(_selectIcon), _cursor.getInt(_isSelect) != 0))
                }
                _result
            } finally {
                _cursor.close()
            }
        }
    }

    override fun insertCategories(labelMovieList: List<VideoTransitionCategoryVal>) =
        inTransaction { __insertAdapterCategory.insert(labelMovieList) }

    override fun deleteCategoryById(id: String) = execute(__preparedStmtOfDeleteById, id)

    /**
     * Runs the same statement as deleteCategoryById.
     */
    override fun removeCategory(id: String) = execute(__preparedStmtOfDeleteById, id)

    override fun selectCategory(id: String) = execute(__preparedStmtOfSelectById, id)

    override fun deleteAll() = execute(__preparedStmtOfDeleteAll)

    override fun deleteAllRefs() = execute(__preparedStmtOfDeleteAllRefs)
}
