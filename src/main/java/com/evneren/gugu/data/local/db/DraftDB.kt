/*
 * Defines the Room database "draft_db", which holds the draft-editing tables (clips, voices,
 * audio, filters, stickers, captions) and the template tables with their category refs, at schema
 * version 3. One process-wide instance is built lazily through getDatabase, using double-checked
 * locking on the companion object. Installs at versions 1 or 2 are brought forward by the two
 * Migration objects, which run in order and add columns and tables while keeping existing rows.
 * The two abstract getters hand out the draft and template DAOs bound to this database.
 */
package com.evneren.gugu.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evneren.gugu.data.model.short_video.TempLateRef
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import kotlin.jvm.JvmStatic

/**
 * Room checks the opened schema against these entities after any migration and throws on a
 * mismatch. Because no destructive fallback is configured, adding an entity or a column also means
 * raising the version and adding a Migration.
 */
@Database(entities = [
    DraftInfo::class,
    VoiceDataInfo::class,
    AudioInfo::class,
    VideoFilterInfo::class,
    StickerInfo::class,
    VideoClipInfo::class,
    CaptionInfo::class,
    TempLateRef::class,
    TemplateInfo::class], version = 3, exportSchema = false)
abstract class DraftDB : RoomDatabase() {
    companion object {

        /**
         * Marked volatile so that a write made under the lock in buildDatabase is seen by threads
         * that read instance in getDatabase without locking.
         */
        @Volatile
        private var instance: DraftDB? = null

        @JvmStatic
        fun getDatabase(context: Context): DraftDB {
            // This is the fast path, taken without locking; buildDatabase is entered only while
            // instance is still null.
            return instance ?: buildDatabase(context)
        }

        private fun buildDatabase(context: Context): DraftDB {
            // Re-checks instance inside the lock, because another thread may have built it between
            // the unlocked check and getting the lock; without the second check two databases
            // could be opened.
            return synchronized(this) {
                // Uses applicationContext so that the singleton does not keep the caller's
                // context, such as an Activity, alive.
                instance ?: Room
                    .databaseBuilder(context.applicationContext, DraftDB::class.java, "draft_db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3) // 增加版本迁移
                    .build()
                    .apply { instance = this }
            }
        }

        /**
         * SQLite refuses to add a NOT NULL column without a default, so each ALTER gives one, and
         * existing rows get '' or 0. Every column's type and nullability must match its entity
         * field, or Room's schema check fails. The two CREATE TABLE statements list the full
         * column set because these tables first appear at version 2.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 为tb_voice表添加voiceUuid字段
                database.execSQL("ALTER TABLE tb_voice " +
                    " ADD COLUMN voiceUuid " +
                    " TEXT NOT NULL default ''")
                // 为tb_voice表添加captionUuid字段
                database.execSQL("ALTER TABLE tb_voice " +
                    " ADD COLUMN captionUuid " +
                    " TEXT NOT NULL default ''")
                // 为tb_voice表添加voiceSpeed字段
                database.execSQL("ALTER TABLE tb_voice " +
                    " ADD COLUMN voiceSpeed " +
                    " REAL NOT NULL default 0")
                // 为tb_voice表添加_voiceSpeed字段
                database.execSQL("ALTER TABLE tb_voice " +
                    " ADD COLUMN _voiceSpeed " +
                    " INTEGER NOT NULL default 0")
                // 为tb_sticker表添加reastomId字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN reastomId " +
                    " TEXT NOT NULL default ''")

                // 为tb_sticker表添加effectPath字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN effectPath " +
                    " TEXT NOT NULL default ''")

                // 为tb_sticker表添加materialId字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN materialId " +
                    " TEXT NOT NULL default ''")

                // 为tb_sticker表添加enterDuration字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN enterDuration " +
                    " INTEGER NOT NULL default 0")

                // 为tb_sticker表添加uploadCaf字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN uploadCaf " +
                    " INTEGER NOT NULL default 0")

                // 为tb_draft表添加 templateId
                database.execSQL("ALTER TABLE tb_draft " +
                    " ADD COLUMN templateId " +
                    " TEXT NOT NULL default ''")

                // 为 Caption 表添加 captionUuid
                database.execSQL("ALTER TABLE tb_caption " +
                    " ADD COLUMN captionUuid " +
                    " TEXT NOT NULL default ''")

                // 为 Caption 表添加 voiceUuid
                database.execSQL("ALTER TABLE tb_caption " +
                    " ADD COLUMN voiceUuid " +
                    " TEXT NOT NULL default ''")

                // 为 Caption 表添加 subtitleId
                database.execSQL("ALTER TABLE tb_caption " +
                    " ADD COLUMN subtitleId " +
                    " TEXT NOT NULL default ''")

                // 为 Caption 表添加 subtitlePath
                database.execSQL("ALTER TABLE tb_caption " +
                    " ADD COLUMN subtitlePath " +
                    " TEXT NOT NULL default ''")

                // create template_ref table
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_template_ref` (" +
                    "`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`categoryId` TEXT NOT NULL, " +
                    "`templateId` TEXT NOT NULL" +
                    ")")

                // create template table
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_template` " +
                    "(`id` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`imgUrl` TEXT NOT NULL, " +
                    "`desc` TEXT NOT NULL, " +
                    "`duration` TEXT NOT NULL, " +
                    "`userName` TEXT NOT NULL, " +
                    "`videoUrl` TEXT NOT NULL, " +
                    "`resourceUrl` TEXT NOT NULL, " +
                    "`hlsKey` TEXT NOT NULL, " +
                    "`jsonPath` TEXT NOT NULL, " +
                    "`_json_path` TEXT NOT NULL, " +
                    "`_filePath` TEXT NOT NULL, " +
                    "`_downLoadStatus` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))")
            }
        }

        /**
         * When upgrading from version 1, Room chains MIGRATION_1_2 and then this one, so this step
         * covers only the change from 2 to 3; existing sticker rows get 0.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 为 Sticker 表添加 _needUpload 字段
                database.execSQL("ALTER TABLE tb_sticker " +
                    " ADD COLUMN _needUpload " +
                    " INTEGER NOT NULL default 0")
            }
        }
    }

    /**
     * Room generates the implementation; the returned DAO works on this database instance.
     */
    abstract fun getDraftDao(): DraftDao

    /**
     * Gives the template DAO, whose tables tb_template and tb_template_ref are created in
     * MIGRATION_1_2 for older installs.
     */
    abstract fun getTemplateDao(): TemplateDao

}
