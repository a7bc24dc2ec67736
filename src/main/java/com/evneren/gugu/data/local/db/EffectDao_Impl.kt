/*
 * Implements the effect DAO on one RoomDatabase over three tables. Writes bind entities through
 * bindEffect or bindInterlude, and shared delete statements run through execute. Every write
 * method wraps its work in inTransaction, so a list commits or rolls back whole. getEffects and
 * getInterludeEffects return RxRoom observables that re-query when their tables change, while
 * getEffectsByIds runs once on the calling thread; effect rows are mapped by readEffects.
 */
package com.evneren.gugu.data.local.db

import android.database.Cursor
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
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.DynamicEffectCategoryRef
import com.evneren.gugu.data.model.short_video.editor.EffectDataTypeConverters
import com.evneren.gugu.data.model.short_video.editor.EffectDownloadStateTypeConverters
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import io.reactivex.Observable

/**
 * DynamicEffectDao on tb_dynamic_effect, its category refs in tb_dynamic_category_effect (effect_id
 * points at tb_dynamic_effect.id) and tb_interlude_effect.
 */
class EffectDao_Impl(private val __db: RoomDatabase) : DynamicEffectDao {
    /**
     * Convert the download state to an integer column and the effect data to a string column; the
     * read paths apply the reverse conversions.
     */
    private val __downloadStateConverters = EffectDownloadStateTypeConverters()
    private val __effectDataConverters = EffectDataTypeConverters()

    private val __insertAdapterRef = object : EntityInsertionAdapter<DynamicEffectCategoryRef>(__db) {
        // nullif binds an index of 0 as NULL and any other index as given. IGNORE skips a
        // conflicting ref instead of failing the list.
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `tb_dynamic_category_effect` (`index`,`category_id`,`effect_id`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DynamicEffectCategoryRef) {
            statement.bindLong(1, entity.index.toLong())
            statement.bindString(2, entity.categoryId)
            statement.bindString(3, entity.effectId)
        }
    }

    /**
     * Inserts only effects whose id is not yet stored; insertAll runs it after the update adapter.
     */
    private val __insertAdapterEffect = object : EntityInsertionAdapter<DynamicEffect>(__db) {
        // An effect already stored (same id) is updated in place by __updateAdapterEffect: a
        // replace would delete the row, and its category ref with it (ON DELETE CASCADE).
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `tb_dynamic_effect` (`id`,`imgUrl`,`uuid`,`name`,`specialFile`,`downloadState`,`packageId`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DynamicEffect) = bindEffect(statement, entity)
    }

    private val __updateAdapterEffect = object : EntityDeletionOrUpdateAdapter<DynamicEffect>(__db) {
        // Parameter 8 is the WHERE key and gets the same id as parameter 1, so a row keeps its
        // key. An effect with no stored row matches nothing.
        override fun createQuery(): String =
            "UPDATE OR ABORT `tb_dynamic_effect` SET `id` = ?,`imgUrl` = ?,`uuid` = ?,`name` = ?,`specialFile` = ?,`downloadState` = ?,`packageId` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DynamicEffect) {
            bindEffect(statement, entity)
            statement.bindString(8, entity.id)
        }
    }

    private val __insertAdapterInterlude = object : EntityInsertionAdapter<InterludeEffect>(__db) {
        // ABORT means a stored id throws, and inside inTransaction the whole list then rolls back.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `tb_interlude_effect` (`id`,`icon`,`name`,`data`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InterludeEffect) = bindInterlude(statement, entity)
    }

    private val __updateAdapterInterlude = object : EntityInsertionAdapter<InterludeEffect>(__db) {
        // REPLACE means a stored row with the same id is removed and rewritten, while a new id is
        // simply added.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tb_interlude_effect` (`id`,`icon`,`name`,`data`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InterludeEffect) = bindInterlude(statement, entity)
    }

    private val __deleteAdapterEffect = object : EntityDeletionOrUpdateAdapter<DynamicEffect>(__db) {
        // Matches by id only; the effect's other fields are not compared.
        override fun createQuery(): String = "DELETE FROM `tb_dynamic_effect` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DynamicEffect) {
            statement.bindString(1, entity.id)
        }
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        // Clears every category ref; rows in tb_dynamic_effect stay.
        override fun createQuery(): String = "DELETE FROM tb_dynamic_category_effect"
    }

    private val __preparedStmtOfDeleteByCategory = object : SharedSQLiteStatement(__db) {
        // Clears one category's refs; the effects themselves stay.
        override fun createQuery(): String = "DELETE FROM tb_dynamic_category_effect WHERE category_id = ?"
    }

    /**
     * Fills parameters 1 to 7 in the column order both effect queries share. A column change
     * therefore means renumbering here and in the update's WHERE slot.
     */
    private fun bindEffect(statement: SupportSQLiteStatement, entity: DynamicEffect) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.imgUrl)
        statement.bindString(3, entity.uuid)
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.specialFile)
        statement.bindLong(6, __downloadStateConverters.fromEffectDownloadState(entity.downloadState).toLong())
        statement.bindString(7, entity.packageId)
    }

    private fun bindInterlude(statement: SupportSQLiteStatement, entity: InterludeEffect) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.icon)
        statement.bindString(3, entity.name)
        statement.bindString(4, __effectDataConverters.toEffectData(entity.data))
    }

    /**
     * An exception from block skips setTransactionSuccessful, so endTransaction rolls back. When
     * called inside an open transaction it nests, and its work commits only with the outer one.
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
     * Binds args from position 1 and runs the statement in a transaction. The statement is
     * released in finally, so the shared compiled statement can be reused even after a failure.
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

    override fun insertCategoryRefs(refs: List<DynamicEffectCategoryRef>) = inTransaction { __insertAdapterRef.insert(refs) }

    override fun deleteAll() = execute(__preparedStmtOfDeleteAll)

    override fun deleteByCategory(categoryId: String) = execute(__preparedStmtOfDeleteByCategory, categoryId)

    /**
     * Selects effects through the category's refs. IN returns an effect once even when it is
     * referenced twice, and with no ORDER BY the ref index does not set the order.
     */
    override fun getEffects(categoryId: String): Observable<List<DynamicEffect>> {
        val _sql = "SELECT * FROM tb_dynamic_effect WHERE id IN (SELECT effect_id FROM tb_dynamic_category_effect WHERE category_id = ?)"
        // Acquired once and never released here, since the observable re-runs this bound statement
        // on every change to either table.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        _statement.bindString(1, categoryId)
        return RxRoom.createObservable(__db, false, arrayOf("tb_dynamic_effect", "tb_dynamic_category_effect")) {
            readEffects(query(__db, _statement, false, null))
        }
    }

    override fun getEffectsByIds(ids: List<String>): List<DynamicEffect> {
        // Example: ids [a, b] build IN (?,?) with a bound at 1 and b at 2. Ids with no row are
        // absent, and rows follow no given order.
        val _sql = "SELECT * FROM tb_dynamic_effect WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        val _statement: RoomSQLiteQuery = acquire(_sql, ids.size)
        ids.forEachIndexed { i, id -> _statement.bindString(i + 1, id) }
        __db.assertNotSuspendingTransaction()
        try {
            return readEffects(query(__db, _statement, false, null))
        } finally {
            // readEffects closes the cursor; this returns the pooled query.
            _statement.release()
        }
    }

    /**
     * Update first. Stored ids are rewritten in place and the IGNORE insert then skips them, while
     * new ids touch no row in the update and are added by the insert.
     */
    override fun insertAll(effects: List<DynamicEffect>) = inTransaction { __updateAdapterEffect.handleMultiple(effects); __insertAdapterEffect.insert(effects) }

    override fun updateInterludeEffects(effects: List<InterludeEffect>) = inTransaction { __updateAdapterInterlude.insert(effects) }

    override fun insertInterludeEffects(effects: List<InterludeEffect>) = inTransaction { __insertAdapterInterlude.insert(effects) }

    override fun getInterludeEffects(): Observable<List<InterludeEffect>> {
        val _statement: RoomSQLiteQuery = acquire("SELECT * FROM tb_interlude_effect", 0)
        return RxRoom.createObservable(__db, false, arrayOf("tb_interlude_effect")) {
            val _cursor = query(__db, _statement, false, null)
            try {
                val _id = getColumnIndexOrThrow(_cursor, "id")
                val _icon = getColumnIndexOrThrow(_cursor, "icon")
                val _name = getColumnIndexOrThrow(_cursor, "name")
                val _data = getColumnIndexOrThrow(_cursor, "data")
                val _result = ArrayList<InterludeEffect>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result.add(InterludeEffect(_cursor.getString(_id), _cursor.getString(_icon), _cursor.getString(_name),
                        __effectDataConverters.fromEffectData(_cursor.getString(_data))))
                }
                _result
            } finally {
                _cursor.close()
            }
        }
    }

    /**
     * The trailing Unit makes the block yield Unit instead of the deleted-row count.
     */
    override fun deleteEffects(effects: List<DynamicEffect>) = inTransaction { __deleteAdapterEffect.handleMultiple(effects); Unit }

    /**
     * Whatever the default replaceEffects does on this database shares one transaction.
     */
    override fun replaceEffects(categoryId: String, effects: List<DynamicEffect>) = inTransaction { super.replaceEffects(categoryId, effects) }

    /**
     * Column positions are looked up once by name. The cursor is closed here in every case,
     * because getEffects and getEffectsByIds do not close it.
     */
    private fun readEffects(_cursor: Cursor): List<DynamicEffect> {
        try {
            val _id = getColumnIndexOrThrow(_cursor, "id")
            val _imgUrl = getColumnIndexOrThrow(_cursor, "imgUrl")
            val _uuid = getColumnIndexOrThrow(_cursor, "uuid")
            val _name = getColumnIndexOrThrow(_cursor, "name")
            val _specialFile = getColumnIndexOrThrow(_cursor, "specialFile")
            val _downloadState = getColumnIndexOrThrow(_cursor, "downloadState")
            val _packageId = getColumnIndexOrThrow(_cursor, "packageId")
            val _result = ArrayList<DynamicEffect>(_cursor.count)
            while (_cursor.moveToNext()) {
                // downloadState is read as an int and converted back, the reverse of bindEffect.
                _result.add(DynamicEffect(_cursor.getString(_id), _cursor.getString(_imgUrl), _cursor.getString(_uuid),
                    _cursor.getString(_name), _cursor.getString(_specialFile),
                    __downloadStateConverters.toEffectDownloadState(_cursor.getInt(_downloadState)), _cursor.getString(_packageId)))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }
}
