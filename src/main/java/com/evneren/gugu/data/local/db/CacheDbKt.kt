/*
 * Opens a named SqlDatabase whose callback runs the caller's onCreate block on the new database. A
 * SQLiteFullException while opening is logged and turned into a null result, so every caller must
 * handle a missing database.
 */
package com.evneren.gugu.data.local.db

import android.database.sqlite.SQLiteFullException
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.cache.SqlDatabase

fun openCacheDatabase(name: String, onCreate: (SqlDatabase.() -> Unit)): SqlDatabase? {
    return try {
        SqlDatabase(name, 1, object : SqlDatabase.Callback {
            var upgradeCallback: ((SqlDatabase, oldVersion:Int, newVersion:Int) -> Unit)? = null
            override fun onCreate2(db: SqlDatabase) = onCreate.invoke(db)
            override fun onUpgrade2(db: SqlDatabase, oldVersion: Int, newVersion: Int) {
                upgradeCallback?.invoke(db, oldVersion, newVersion)
            }
        })
    } catch (e: SQLiteFullException) {
        AppLog.error(e)
        null
    }
}
