/*
 * Keeps a cache of emotions per package and user in an SqlDatabase named db_emotion_cache, which
 * is opened on first use with double-checked locking. Rows are keyed by packId joined with the
 * current user id, so all users share the tables but each user has separate rows. saveEmotion
 * raises emotion_order on the package's stored rows and then inserts the new emotion at order 0,
 * so a lower order means a more recently saved emotion. When either step fails, the package's rows
 * for that user are deleted.
 */
package com.evneren.gugu.data.local.db

import com.evneren.gugu.data.model.im.emotion.EmotionData
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.data.cache.SqlDatabase
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object EmotionCacheDao {

    private val context = Job()
    private val scope = CoroutineScope(context)

    @Volatile
    private var database: SqlDatabase? = null

    /**
     * The lock re-check keeps two threads from both opening the database. If opening returned
     * null, database stays null and the next call tries again.
     */
    private fun getCacheDb(): SqlDatabase? {
        if (database == null) {
            synchronized(EmotionCacheDao::class.java) {
                if (database == null) database = openCacheDatabase("db_emotion_cache", EmotionTablesInit)
            }
        }
        return database
    }

    /**
     * Runs only when the database is created. IF NOT EXISTS keeps the statements harmless if the
     * tables are already there.
     */
    private object EmotionTablesInit : (SqlDatabase) -> Unit {
        override fun invoke(db: SqlDatabase) {
            db.execute("""CREATE TABLE IF NOT EXISTS t_emotion
            (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,
            package_id TEXT DEFAULT "",
            emotion_id TEXT DEFAULT "",
            emotion_url TEXT DEFAULT "",
            emotion_show_url TEXT DEFAULT "",
            emotion_title TEXT DEFAULT "",
            emotion_height REAL DEFAULT 0,
            emotion_width REAL DEFAULT 0,
            emotion_order INTEGER DEFAULT 0)""")

            db.execute("""CREATE TABLE IF NOT EXISTS t_emotion_package
            (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,
            package_id TEXT DEFAULT "",
            package_image TEXT DEFAULT "")""")
        }
    }

    @JvmStatic
    fun saveEmotion(packId: String, emo: EmotionData?): Boolean {
        // An empty packId returns false without touching the cache.
        if (packId.isEmpty()) return false
        // A null emotion, or one without an id, clears this user's rows for the package and
        // reports false.
        if (emo == null || emo.id.isNullOrEmpty()) {
            deleteEmotion("${packId}_${UserSettings.userId}")
            return false
        }
        val currentPackId = "${packId}_${UserSettings.userId}"
        // Example: stored orders 0 and 1 become 1 and 2, then the new row is written at 0.
        // Comparing with true counts a missing database or a false result as failure.
        if (getCacheDb()?.execute("UPDATE t_emotion SET emotion_order = emotion_order + 1 WHERE package_id = ?", currentPackId) == true) {
            val insertStatus = getCacheDb()?.execute("INSERT OR REPLACE INTO t_emotion (package_id, emotion_id, emotion_url, emotion_show_url, emotion_title, emotion_height, emotion_width, emotion_order) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                currentPackId, emo.id, emo.emotionUrl, emo.showUrl, emo.emotionTitle, emo.height, emo.width, 0) == true

            // If the insert fails after the orders were raised, the package is cleared instead of
            // being left with shifted orders.
            if (!insertStatus) {
                deleteEmotion(currentPackId)
            }
            return insertStatus
        } else {
            deleteEmotion(currentPackId)
        }
        return false
    }

    /**
     * Removes every row under the joined package-and-user key; it returns false when the database
     * could not be opened.
     */
    private fun deleteEmotion(packId: String) : Boolean {
        return getCacheDb()?.execute("DELETE FROM t_emotion WHERE package_id = ?", packId) == true
    }

}
