/*
 * Room database for the short-video data: it declares ten entity tables at schema version 6 and
 * hands out their DAOs. getDatabase builds one shared instance under double-checked locking and
 * lets queries run on the main thread. It registers hand-written migrations for each step from 1
 * to 6, plus a direct step from 1 to 3. From the current version, Room picks the registered
 * migration that reaches the highest version. A version-1 database therefore takes 1 to 3, then 3
 * to 4, 4 to 5 and 5 to 6, while a version-2 database takes 2 to 3 first.
 */
package com.evneren.gugu.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evneren.gugu.data.model.short_video.LocalFileUpload as LocalFileUploadModel
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.MusicCategoryDao
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.DynamicEffectCategoryRef as DynamicEffectCategory
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal as VideoTransitionCategory
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal as VideoTransition
import com.evneren.gugu.data.model.short_video.ShortMusicDao

/**
 * Version 6 is the highest migration target. Opening an older file that has no migration path to 6
 * makes Room throw. With exportSchema false, no schema JSON is written at build time.
 */
@Database(entities = [DynamicEffect::class, DynamicEffectCategory::class, InterludeEffect::class,
    LocalMusic::class, MusicCategory::class, ShortMusic::class, VideoTransition::class, VideoTransitionCategory::class, SpecialEffect::class,LocalFileUploadModel::class], version = 6, exportSchema = false)
abstract class DB : RoomDatabase() {

    /**
     * Room generates each of these abstract DAO getters; each one returns the DAO type declared on
     * it.
     */
    abstract val shortMusicDao: ShortMusicDao

    abstract val musicCategoryDao: MusicCategoryDao

    abstract val localFileDao: LocalMusicDao

    abstract val dynamicEffectDao: DynamicEffectDao

    abstract val interludeEffectDao: VideoTransitionCategoryDao

    abstract val specialEffectDao: VideoTransitionDao
    abstract val giftPackDao :SpecialEffectDao
    abstract  val groupDao: LocalFileUploadDao


    companion object {
        /**
         * Volatile so that the lock-free read in getDatabase sees an instance set by another
         * thread.
         */
        @Volatile
        private var instance: DB? = null

        @JvmStatic
        fun getDatabase(context: Context): DB = instance ?: synchronized(this) {
            // The second null check inside the lock prevents a second build. Using
            // applicationContext keeps the database from holding an Activity or other short-lived
            // context. allowMainThreadQueries turns off Room's check, which otherwise throws on
            // main-thread queries.
            instance ?: Room.databaseBuilder(context.applicationContext, DB::class.java, "chuman_db")
                .addMigrations(migration1To2,
                    migration2To3,
                    migration1To3,
                    migration3To4,
                    migration4To5,
                    migration5To6)
                .allowMainThreadQueries()
                .build().apply {
                    // Assigned before the lock is released, so later callers return at the first
                    // null check without locking.
                    instance = this
                }
        }

        @Suppress("ObjectPropertyName")
        private val migration1To2: Migration = object : Migration(1, 2) {
            // Runs no SQL; applying it only moves the recorded version from 1 to 2.
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }

        @Suppress("ObjectPropertyName")
        private val migration2To3: Migration = object : Migration(2, 3) {
            // The added type column is NOT NULL with DEFAULT 1, so existing music rows get 1.
            // ALTER TABLE has no IF NOT EXISTS guard and fails if the column already exists,
            // whereas the CREATE statements below do nothing for tables that already exist.
            override fun migrate(database: SupportSQLiteDatabase) {
                //给 ShortMusic 表添加字段
                database.execSQL("ALTER TABLE tb_short_music  ADD COLUMN type INTEGER  NOT NULL DEFAULT 1")

                //创建特效
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_effect` (`id` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `specialFile` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `packageId` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // The foreign key with ON DELETE CASCADE removes a category row when its effect
                // row is deleted, provided SQLite foreign key enforcement is on.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_category_effect` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `effect_id` TEXT NOT NULL, FOREIGN KEY(`effect_id`) REFERENCES `tb_dynamic_effect`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The unique index allows each effect_id in at most one category row; a second row
                // for the same effect violates the index.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_dynamic_category_effect_effect_id` ON `tb_dynamic_category_effect` (`effect_id`)")
                //创建转场
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_interlude_effect` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
                //创建本地音乐
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_local_music` (`id` INTEGER NOT NULL, `songName` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        @Suppress("ObjectPropertyName")
        private val migration1To3: Migration = object : Migration(1, 3) {
            // Does everything the 2 to 3 step does, and also creates the three group tables
            // tb_group_main, tb_group_drama_new and tb_group_drama_hot, which the 2 to 3 path
            // never creates.
            override fun migrate(database: SupportSQLiteDatabase) {
                //给 ShortMusic 表添加字段
                database.execSQL("ALTER TABLE tb_short_music  ADD COLUMN type INTEGER  NOT NULL DEFAULT 1")

                //创建群表
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_main` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `intro` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `memberNum` INTEGER NOT NULL, `status` INTEGER NOT NULL, `noAudit` INTEGER NOT NULL, `allowApply` INTEGER NOT NULL, `firstTitle` TEXT NOT NULL, `secondTitle` TEXT NOT NULL, `memberPosition` TEXT NOT NULL, `isMember` INTEGER NOT NULL, `position` TEXT NOT NULL, `isShowSetting` INTEGER NOT NULL, `appointWorkAdmin` INTEGER DEFAULT 0, `removeMember` INTEGER DEFAULT 0, `exchangeClub` INTEGER DEFAULT 0, `manageClubAdmin` INTEGER DEFAULT 0, `dissolveClub` INTEGER DEFAULT 0, `changeClubApplyStatus` INTEGER DEFAULT 0, `changeClubAuditStatus` INTEGER DEFAULT 0, `changeClubStyle` INTEGER DEFAULT 0, `editClubInfo` INTEGER DEFAULT 0, `sendRecruit` INTEGER DEFAULT 0, `sendJoin` INTEGER DEFAULT 0, `acceptJoin` INTEGER DEFAULT 0, `rejectJoin` INTEGER DEFAULT 0, `upgradeClub` INTEGER DEFAULT 0, `buyClubStyle` INTEGER DEFAULT 0, `deleteWorkCharacter` INTEGER DEFAULT 0, `dealAppeal` INTEGER DEFAULT 0, `addWork` INTEGER DEFAULT 0, `editTheme` INTEGER DEFAULT 0, `manageRegion` INTEGER DEFAULT 0, PRIMARY KEY(`id`))")
                // Both drama tables share one column layout. Text columns default to an empty
                // string, while type and hasBrowse have no default and need a value on insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_drama_new` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `desc` TEXT NOT NULL DEFAULT '', `modifyTime` TEXT NOT NULL DEFAULT '', `authorId` TEXT NOT NULL DEFAULT '', `groupId` TEXT NOT NULL DEFAULT '', `hasBrowse` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_drama_hot` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `desc` TEXT NOT NULL DEFAULT '', `modifyTime` TEXT NOT NULL DEFAULT '', `authorId` TEXT NOT NULL DEFAULT '', `groupId` TEXT NOT NULL DEFAULT '', `hasBrowse` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                //创建特效
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_effect` (`id` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `specialFile` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `packageId` TEXT NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_category_effect` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `effect_id` TEXT NOT NULL, FOREIGN KEY(`effect_id`) REFERENCES `tb_dynamic_effect`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_dynamic_category_effect_effect_id` ON `tb_dynamic_category_effect` (`effect_id`)")
                //创建转场
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_interlude_effect` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
                //创建本地音乐
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_local_music` (`id` INTEGER NOT NULL, `songName` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates tb_special_effect keyed by the text _id. Only _id, _index, uuid and
                // _download_status reject null, and _download_status starts at 0 when no value is
                // given.
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS `tb_special_effect`
                (
                `_id` TEXT NOT NULL,
                `_index` INTEGER NOT NULL,
                `effect_category_id` TEXT DEFAULT '',
                `effect_id` TEXT DEFAULT '',
                `name` TEXT DEFAULT '',
                `icon` TEXT DEFAULT '',
                `uuid` TEXT NOT NULL DEFAULT '',
                `effect_file` TEXT DEFAULT '',
                `license_file` TEXT DEFAULT '',
                `_download_status` INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(`_id`)
                )
            """)
            }
        }

        private val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates tb_giftpack keyed by _id; price is stored as REAL, and price_type,
                // giftpack_id, title and title_image may be null.
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS `tb_giftpack`
                (
                `_id` TEXT NOT NULL,
                `_index` INTEGER NOT NULL,
                `has_buy` INTEGER NOT NULL,
                `has_new` INTEGER NOT NULL,
                `price` REAL NOT NULL,
                `price_type` INTEGER,
                `giftpack_id` TEXT,
                `giftpack_type` INTEGER NOT NULL,
                `title` TEXT,
                `title_image` TEXT,
                PRIMARY KEY(`_id`)
                )
            """)
            }
        }

        private val migration5To6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds tb_local_file with an AUTOINCREMENT id, so SQLite assigns the ids and never
                // reuses one after a delete. After each migration, Room checks that every table
                // matches its entity, so the column names, types and nullability here must agree
                // with the entity classes.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_local_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `qiniuPath` TEXT NOT NULL)")
            }
        }
    }
}
