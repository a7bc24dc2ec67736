/*
 * Defines the database's concrete schema and wires it to the SQLite open helper. createOpenHelper
 * hands RoomOpenHelper a delegate that creates, drops, opens and validates 18 tables in schema
 * version 6. onOpen turns on foreign-key enforcement so that deleting a parent row cascades into
 * its link tables. createInvalidationTracker lists the same 18 tables for change observers, and
 * clearAllTables empties them. The eight DAO getters each build their object once, on first use,
 * under a lock on this instance, and cache it in a volatile field that later calls read without
 * locking.
 */
package com.evneren.gugu.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evneren.gugu.data.model.short_video.MusicCategoryDao;
import com.evneren.gugu.data.model.short_video.MusicCategoryDao_Impl;
import com.evneren.gugu.data.model.short_video.ShortMusicDao;
import com.evneren.gugu.data.model.short_video.ShortMusicDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The schema SQL, the expected TableInfo values and the table lists below all describe the same 18
 * tables, so a column, index or table changed in one place has to be changed in the others. If
 * they differ, validation fails on open, or some tables are left out of clearing and change
 * tracking.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DB_Impl extends DB {
  // Each DAO field starts null and is filled on the first call to its getter. It is volatile so
  // that a thread reading it outside the lock sees either null or a fully constructed object,
  // never a half-built one.
  private volatile ShortMusicDao _shortMusicDao;

  // Cache for the object returned by getDynamicEffectDao, built as an EffectDao_Impl on first use.
  private volatile DynamicEffectDao _recommendMusicDao;

  // Cache for the object returned by getLocalFileDao, built as a LocalMusicDaoImpl on first use.
  private volatile LocalMusicDao _searchMusicDao;

  // Cache for getMusicCategoryDao, holding a MusicCategoryDao_Impl once built.
  private volatile MusicCategoryDao _musicCategoryDao;

  // Cache for getInterludeEffectDao, holding a TransitionCategoryDaoImpl once built.
  private volatile VideoTransitionCategoryDao _transitionCategoryDao;

  // Cache for getSpecialEffectDao, holding a TransitionDaoImpl once built.
  private volatile VideoTransitionDao _transitionDao;

  // Cache for getGiftPackDao, holding a SpecialEffectDaoImpl once built.
  private volatile SpecialEffectDao _speicaleffectDao;

  // Cache for getGroupDao, holding a LocalFileUploadDaoImpl once built.
  private volatile LocalFileUploadDao _localfileuploadDao;

  // Builds the helper that owns the SQLite file. The RoomOpenHelper callback decides whether to
  // create, migrate or validate the schema. The factory from the configuration then turns the
  // name, context and callback into the actual helper that is returned.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version. The two strings passed after the delegate are the identity hash
    // and the legacy hash. On open, RoomOpenHelper compares the hash stored in room_master_table
    // against them, and a mismatch on an existing file stops the open instead of running on a
    // different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs when the database file is first created, and after dropAllTables during a destructive
      // migration. Each statement uses IF NOT EXISTS, so running it over tables that already exist
      // leaves them and their rows untouched rather than failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Parent table for the music link tables below. Its TEXT id is the primary key that their
        // music_id columns reference. Every column is NOT NULL, so an insert missing any field is
        // rejected by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_short_music` (`id` TEXT NOT NULL, `songName` TEXT NOT NULL, `songTime` INTEGER NOT NULL, `cover` TEXT NOT NULL, `songUrl` TEXT NOT NULL, `nickName` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `categoryId` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_recommend_music` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `music_id` TEXT NOT NULL, FOREIGN KEY(`music_id`) REFERENCES `tb_short_music`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows a music id at most once in tb_recommend_music. A second insert
        // of the same music_id fails, or replaces the row, depending on the DAO's conflict
        // strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_recommend_music_music_id` ON `tb_recommend_music` (`music_id`)");
        // Rows pair a key_word with a music_id. There is no unique index here, so the same music
        // id can be stored under several keywords, or twice under one. Deleting the music row
        // cascades to every one of these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_search_music` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key_word` TEXT NOT NULL, `music_id` TEXT NOT NULL, FOREIGN KEY(`music_id`) REFERENCES `tb_short_music`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Joins category_id to music_id, with the same cascade from tb_short_music as the other
        // link tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_category_music` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `music_id` TEXT NOT NULL, FOREIGN KEY(`music_id`) REFERENCES `tb_short_music`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Because music_id is unique in tb_category_music, a given music id can belong to only one
        // category row at a time, even though the table has a separate category_id column.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_category_music_music_id` ON `tb_category_music` (`music_id`)");
        // Category rows use an INTEGER id, while the categoryId and category_id columns elsewhere
        // are TEXT. No foreign key ties them together, so removing a category leaves its link rows
        // in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_music_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Parent table for tb_dynamic_category_effect, keyed by the TEXT id that effect_id
        // references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_effect` (`id` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `specialFile` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `packageId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Same link pattern as tb_category_music, but for effects. Rows cascade away when their
        // tb_dynamic_effect parent is deleted while foreign keys are enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_dynamic_category_effect` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `effect_id` TEXT NOT NULL, FOREIGN KEY(`effect_id`) REFERENCES `tb_dynamic_effect`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each effect_id may appear only once, so an effect is linked to at most one category row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_dynamic_category_effect_effect_id` ON `tb_dynamic_category_effect` (`effect_id`)");
        // Standalone table with no foreign keys or indices besides the primary key; the data
        // column holds whatever TEXT the DAO stores.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_interlude_effect` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The INTEGER id is a plain primary key without AUTOINCREMENT, so the caller supplies it,
        // or SQLite assigns the rowid if a null is bound.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_local_music` (`id` INTEGER NOT NULL, `songName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The isSelect column is INTEGER NOT NULL, so the boolean-like state is stored as a
        // number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_transition_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `selectIcon` TEXT NOT NULL, `isSelect` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key column is transitionId rather than id, which is why the foreign key in
        // tb_category_transition names transitionId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_transition` (`transitionId` TEXT NOT NULL, `uuid` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `selectIcon` TEXT NOT NULL, `url` TEXT NOT NULL, `hasDownload` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, PRIMARY KEY(`transitionId`))");
        // Links categories to transitions. The foreign key targets tb_transition(transitionId),
        // and a deleted transition takes its link rows with it through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_category_transition` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `transition_id` TEXT NOT NULL, FOREIGN KEY(`transition_id`) REFERENCES `tb_transition`(`transitionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A transition id can appear only once in tb_category_transition.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_category_transition_transition_id` ON `tb_category_transition` (`transition_id`)");
        // Unlike most tables here, several columns have no NOT NULL, so rows may hold SQL NULL in
        // effect_category_id, effect_id, name, icon, effect_file and license_file. _id, _index,
        // uuid and _download_status stay required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_special_effect` (`_id` TEXT NOT NULL, `_index` INTEGER NOT NULL, `effect_category_id` TEXT, `effect_id` TEXT, `name` TEXT, `icon` TEXT, `uuid` TEXT NOT NULL, `effect_file` TEXT, `license_file` TEXT, `_download_status` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Fourteen required columns are followed by twenty nullable INTEGER columns with DEFAULT
        // 0. An INSERT that omits one of those twenty stores 0 rather than NULL, while an explicit
        // NULL is still accepted. The validation below expects the default text exactly as written
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_main` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `intro` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `memberNum` INTEGER NOT NULL, `status` INTEGER NOT NULL, `noAudit` INTEGER NOT NULL, `allowApply` INTEGER NOT NULL, `firstTitle` TEXT NOT NULL, `secondTitle` TEXT NOT NULL, `memberPosition` TEXT NOT NULL, `isMember` INTEGER NOT NULL, `position` TEXT NOT NULL, `isShowSetting` INTEGER NOT NULL, `appointWorkAdmin` INTEGER DEFAULT 0, `removeMember` INTEGER DEFAULT 0, `exchangeClub` INTEGER DEFAULT 0, `manageClubAdmin` INTEGER DEFAULT 0, `dissolveClub` INTEGER DEFAULT 0, `changeClubApplyStatus` INTEGER DEFAULT 0, `changeClubAuditStatus` INTEGER DEFAULT 0, `changeClubStyle` INTEGER DEFAULT 0, `editClubInfo` INTEGER DEFAULT 0, `sendRecruit` INTEGER DEFAULT 0, `sendJoin` INTEGER DEFAULT 0, `acceptJoin` INTEGER DEFAULT 0, `rejectJoin` INTEGER DEFAULT 0, `upgradeClub` INTEGER DEFAULT 0, `buyClubStyle` INTEGER DEFAULT 0, `deleteWorkCharacter` INTEGER DEFAULT 0, `dealAppeal` INTEGER DEFAULT 0, `addWork` INTEGER DEFAULT 0, `editTheme` INTEGER DEFAULT 0, `manageRegion` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
        // Most TEXT columns are NOT NULL with DEFAULT '', so omitting them in an INSERT stores an
        // empty string. type and hasBrowse have no default and must be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_drama_new` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `desc` TEXT NOT NULL DEFAULT '', `modifyTime` TEXT NOT NULL DEFAULT '', `authorId` TEXT NOT NULL DEFAULT '', `groupId` TEXT NOT NULL DEFAULT '', `hasBrowse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same columns, defaults and key as tb_group_drama_new, kept as a separate table so the
        // two row sets are stored and cleared independently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group_drama_hot` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `desc` TEXT NOT NULL DEFAULT '', `modifyTime` TEXT NOT NULL DEFAULT '', `authorId` TEXT NOT NULL DEFAULT '', `groupId` TEXT NOT NULL DEFAULT '', `hasBrowse` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // price is REAL (a floating-point value) and required. price_type is a nullable INTEGER,
        // so a row can have a price with no type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_giftpack` (`_id` TEXT NOT NULL, `_index` INTEGER NOT NULL, `has_buy` INTEGER NOT NULL, `has_new` INTEGER NOT NULL, `price` REAL NOT NULL, `price_type` INTEGER, `giftpack_id` TEXT, `giftpack_type` INTEGER NOT NULL, `title` TEXT, `title_image` TEXT, PRIMARY KEY(`_id`))");
        // The AUTOINCREMENT id means each new row gets a key larger than any used before, even
        // after deletes. For example, after ids 1 to 3 and a delete of 3, the next insert gets 4.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_local_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `qiniuPath` TEXT NOT NULL)");
        // Room's bookkeeping table, created alongside the app tables but not listed in
        // dropAllTables, clearAllTables or the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the single row with id 42. INSERT OR REPLACE overwrites
        // that row when createAllTables runs again after a destructive drop. The string must stay
        // identical to the first hash passed to RoomOpenHelper, or the next open reports a schema
        // mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbba07178d18a2a72a33ce291f8452f9')");
      }

      // Used by RoomOpenHelper when a destructive migration is allowed, followed by
      // createAllTables. Every row in the 18 tables is lost. room_master_table is kept, and its
      // hash is rewritten by the following create.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped parent first. SQLite allows this because dropping a referenced table
        // performs an implicit delete, and the child tables are dropped right after in the same
        // sequence.
        _db.execSQL("DROP TABLE IF EXISTS `tb_short_music`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_recommend_music`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_search_music`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_category_music`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_music_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_dynamic_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_dynamic_category_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_interlude_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_local_music`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_transition_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_transition`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_category_transition`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_special_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_group_main`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_group_drama_new`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_group_drama_hot`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_giftpack`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_local_file`");
        // After the tables are gone, each registered callback in mCallbacks gets
        // onDestructiveMigration, in list order, with the same database handle. A null list means
        // nothing is notified.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards to the registered
      // callbacks in list order, so any seed data a callback inserts sees the empty tables just
      // created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished. The order matters: the
      // handle is stored first, foreign keys are enabled before the tracker and callbacks touch
      // the database, and user callbacks come last so they see a fully set-up connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in mDatabase before anything else in this method uses the
        // database.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection. Without this line, the
        // ON DELETE CASCADE rules in the link tables would not fire, and music_id, effect_id or
        // transition_id values pointing at missing rows would be accepted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection, for the tables named in
        // createInvalidationTracker, so that observers learn about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's FTS sync triggers. This
      // schema declares no FTS tables, so none of its own triggers are affected.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no FTS tables or triggers need rebuilding after a migration in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the live schema, table by table, against the expected definitions and returns at
      // the first mismatch. RoomOpenHelper calls it after migrations. A false result makes the
      // open fail with the message built here, instead of letting DAOs run against the wrong
      // columns.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count: nine for tb_short_music, which matches the
        // nine columns in its CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsTbShortMusic = new HashMap<String, TableInfo.Column>(9);
        // The TableInfo.Column arguments are name, SQL type, notNull, primary-key position (1 for
        // the only key column, 0 otherwise), default value text, and origin. For example, id is
        // TEXT, NOT NULL and the first key column, matching PRIMARY KEY(`id`) in the DDL.
        _columnsTbShortMusic.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("songName", new TableInfo.Column("songName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("songTime", new TableInfo.Column("songTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("songUrl", new TableInfo.Column("songUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbShortMusic.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that tb_short_music has no foreign keys or extra indices. If a
        // migration adds one, the equals check below fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbShortMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbShortMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbShortMusic = new TableInfo("tb_short_music", _columnsTbShortMusic, _foreignKeysTbShortMusic, _indicesTbShortMusic);
        // TableInfo.read loads the columns, foreign keys and indices actually present in the
        // database. For a missing table it yields no columns, so the comparison below reports the
        // table as not matching.
        final TableInfo _existingTbShortMusic = TableInfo.read(_db, "tb_short_music");
        // Any difference in column set, type, nullability, key position, default, foreign key or
        // index makes this branch return. The message carries the table, the entity class name and
        // both the expected and found descriptions, for debugging a bad migration.
        if (! _infoTbShortMusic.equals(_existingTbShortMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_short_music(com.evneren.gugu.data.model.short_video.ShortMusic).\n"
                  + " Expected:\n" + _infoTbShortMusic + "\n"
                  + " Found:\n" + _existingTbShortMusic);
        }
        // Two columns: the AUTOINCREMENT index as primary key position 1, and the required
        // music_id.
        final HashMap<String, TableInfo.Column> _columnsTbRecommendMusic = new HashMap<String, TableInfo.Column>(2);
        _columnsTbRecommendMusic.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbRecommendMusic.put("music_id", new TableInfo.Column("music_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbRecommendMusic = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Here that is tb_short_music,
        // CASCADE, NO ACTION, music_id and id, mirroring the DDL.
        _foreignKeysTbRecommendMusic.add(new TableInfo.ForeignKey("tb_short_music", "CASCADE", "NO ACTION", Arrays.asList("music_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbRecommendMusic = new HashSet<TableInfo.Index>(1);
        // The true flag marks the index as unique. The index name must match the CREATE UNIQUE
        // INDEX statement exactly for the sets to compare equal.
        _indicesTbRecommendMusic.add(new TableInfo.Index("index_tb_recommend_music_music_id", true, Arrays.asList("music_id")));
        final TableInfo _infoTbRecommendMusic = new TableInfo("tb_recommend_music", _columnsTbRecommendMusic, _foreignKeysTbRecommendMusic, _indicesTbRecommendMusic);
        final TableInfo _existingTbRecommendMusic = TableInfo.read(_db, "tb_recommend_music");
        if (! _infoTbRecommendMusic.equals(_existingTbRecommendMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_recommend_music(com.evneren.gugu.data.model.short_video.RecommendMusicRef).\n"
                  + " Expected:\n" + _infoTbRecommendMusic + "\n"
                  + " Found:\n" + _existingTbRecommendMusic);
        }
        // tb_search_music expects a foreign key but an empty index set, in line with its DDL
        // having no unique index.
        final HashMap<String, TableInfo.Column> _columnsTbSearchMusic = new HashMap<String, TableInfo.Column>(3);
        _columnsTbSearchMusic.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSearchMusic.put("key_word", new TableInfo.Column("key_word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSearchMusic.put("music_id", new TableInfo.Column("music_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSearchMusic = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTbSearchMusic.add(new TableInfo.ForeignKey("tb_short_music", "CASCADE", "NO ACTION", Arrays.asList("music_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbSearchMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbSearchMusic = new TableInfo("tb_search_music", _columnsTbSearchMusic, _foreignKeysTbSearchMusic, _indicesTbSearchMusic);
        final TableInfo _existingTbSearchMusic = TableInfo.read(_db, "tb_search_music");
        if (! _infoTbSearchMusic.equals(_existingTbSearchMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_search_music(com.evneren.gugu.data.model.short_video.SearchMusicRef).\n"
                  + " Expected:\n" + _infoTbSearchMusic + "\n"
                  + " Found:\n" + _existingTbSearchMusic);
        }
        // Same shape as tb_recommend_music plus a category_id column: one cascade foreign key and
        // one unique index on music_id.
        final HashMap<String, TableInfo.Column> _columnsTbCategoryMusic = new HashMap<String, TableInfo.Column>(3);
        _columnsTbCategoryMusic.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCategoryMusic.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCategoryMusic.put("music_id", new TableInfo.Column("music_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCategoryMusic = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTbCategoryMusic.add(new TableInfo.ForeignKey("tb_short_music", "CASCADE", "NO ACTION", Arrays.asList("music_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbCategoryMusic = new HashSet<TableInfo.Index>(1);
        _indicesTbCategoryMusic.add(new TableInfo.Index("index_tb_category_music_music_id", true, Arrays.asList("music_id")));
        final TableInfo _infoTbCategoryMusic = new TableInfo("tb_category_music", _columnsTbCategoryMusic, _foreignKeysTbCategoryMusic, _indicesTbCategoryMusic);
        final TableInfo _existingTbCategoryMusic = TableInfo.read(_db, "tb_category_music");
        if (! _infoTbCategoryMusic.equals(_existingTbCategoryMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_category_music(com.evneren.gugu.data.model.short_video.CategoryMusicRef).\n"
                  + " Expected:\n" + _infoTbCategoryMusic + "\n"
                  + " Found:\n" + _existingTbCategoryMusic);
        }
        // The id here is expected as INTEGER, unlike the TEXT ids of most other tables, so a
        // migration that recreates it as TEXT fails validation.
        final HashMap<String, TableInfo.Column> _columnsTbMusicCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsTbMusicCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMusicCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbMusicCategory.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMusicCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMusicCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMusicCategory = new TableInfo("tb_music_category", _columnsTbMusicCategory, _foreignKeysTbMusicCategory, _indicesTbMusicCategory);
        final TableInfo _existingTbMusicCategory = TableInfo.read(_db, "tb_music_category");
        if (! _infoTbMusicCategory.equals(_existingTbMusicCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_music_category(com.evneren.gugu.data.model.short_video.MusicCategory).\n"
                  + " Expected:\n" + _infoTbMusicCategory + "\n"
                  + " Found:\n" + _existingTbMusicCategory);
        }
        // Seven required columns with id as the only key column; no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTbDynamicEffect = new HashMap<String, TableInfo.Column>(7);
        _columnsTbDynamicEffect.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("specialFile", new TableInfo.Column("specialFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicEffect.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbDynamicEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbDynamicEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbDynamicEffect = new TableInfo("tb_dynamic_effect", _columnsTbDynamicEffect, _foreignKeysTbDynamicEffect, _indicesTbDynamicEffect);
        final TableInfo _existingTbDynamicEffect = TableInfo.read(_db, "tb_dynamic_effect");
        if (! _infoTbDynamicEffect.equals(_existingTbDynamicEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_dynamic_effect(com.evneren.gugu.data.model.short_video.editor.DynamicEffect).\n"
                  + " Expected:\n" + _infoTbDynamicEffect + "\n"
                  + " Found:\n" + _existingTbDynamicEffect);
        }
        // Expects a cascading reference from effect_id to tb_dynamic_effect(id) and a unique index
        // on effect_id.
        final HashMap<String, TableInfo.Column> _columnsTbDynamicCategoryEffect = new HashMap<String, TableInfo.Column>(3);
        _columnsTbDynamicCategoryEffect.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicCategoryEffect.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDynamicCategoryEffect.put("effect_id", new TableInfo.Column("effect_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbDynamicCategoryEffect = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTbDynamicCategoryEffect.add(new TableInfo.ForeignKey("tb_dynamic_effect", "CASCADE", "NO ACTION", Arrays.asList("effect_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTbDynamicCategoryEffect = new HashSet<TableInfo.Index>(1);
        _indicesTbDynamicCategoryEffect.add(new TableInfo.Index("index_tb_dynamic_category_effect_effect_id", true, Arrays.asList("effect_id")));
        final TableInfo _infoTbDynamicCategoryEffect = new TableInfo("tb_dynamic_category_effect", _columnsTbDynamicCategoryEffect, _foreignKeysTbDynamicCategoryEffect, _indicesTbDynamicCategoryEffect);
        final TableInfo _existingTbDynamicCategoryEffect = TableInfo.read(_db, "tb_dynamic_category_effect");
        if (! _infoTbDynamicCategoryEffect.equals(_existingTbDynamicCategoryEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_dynamic_category_effect(com.evneren.gugu.data.model.short_video.editor.DynamicEffectCategoryRef).\n"
                  + " Expected:\n" + _infoTbDynamicCategoryEffect + "\n"
                  + " Found:\n" + _existingTbDynamicCategoryEffect);
        }
        // Four required TEXT columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsTbInterludeEffect = new HashMap<String, TableInfo.Column>(4);
        _columnsTbInterludeEffect.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbInterludeEffect.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbInterludeEffect.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbInterludeEffect.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbInterludeEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbInterludeEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbInterludeEffect = new TableInfo("tb_interlude_effect", _columnsTbInterludeEffect, _foreignKeysTbInterludeEffect, _indicesTbInterludeEffect);
        final TableInfo _existingTbInterludeEffect = TableInfo.read(_db, "tb_interlude_effect");
        if (! _infoTbInterludeEffect.equals(_existingTbInterludeEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_interlude_effect(com.evneren.gugu.data.model.short_video.editor.InterludeEffect).\n"
                  + " Expected:\n" + _infoTbInterludeEffect + "\n"
                  + " Found:\n" + _existingTbInterludeEffect);
        }
        // Two columns: INTEGER id as the key and a required songName.
        final HashMap<String, TableInfo.Column> _columnsTbLocalMusic = new HashMap<String, TableInfo.Column>(2);
        _columnsTbLocalMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbLocalMusic.put("songName", new TableInfo.Column("songName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbLocalMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbLocalMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbLocalMusic = new TableInfo("tb_local_music", _columnsTbLocalMusic, _foreignKeysTbLocalMusic, _indicesTbLocalMusic);
        final TableInfo _existingTbLocalMusic = TableInfo.read(_db, "tb_local_music");
        if (! _infoTbLocalMusic.equals(_existingTbLocalMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_local_music(com.evneren.gugu.data.model.short_video.LocalMusic).\n"
                  + " Expected:\n" + _infoTbLocalMusic + "\n"
                  + " Found:\n" + _existingTbLocalMusic);
        }
        // isSelect is expected as INTEGER NOT NULL, matching how the DDL stores it.
        final HashMap<String, TableInfo.Column> _columnsTbTransitionCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsTbTransitionCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransitionCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransitionCategory.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransitionCategory.put("selectIcon", new TableInfo.Column("selectIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransitionCategory.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbTransitionCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbTransitionCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbTransitionCategory = new TableInfo("tb_transition_category", _columnsTbTransitionCategory, _foreignKeysTbTransitionCategory, _indicesTbTransitionCategory);
        final TableInfo _existingTbTransitionCategory = TableInfo.read(_db, "tb_transition_category");
        if (! _infoTbTransitionCategory.equals(_existingTbTransitionCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_transition_category(com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal).\n"
                  + " Expected:\n" + _infoTbTransitionCategory + "\n"
                  + " Found:\n" + _existingTbTransitionCategory);
        }
        // Nine required columns keyed on transitionId.
        final HashMap<String, TableInfo.Column> _columnsTbTransition = new HashMap<String, TableInfo.Column>(9);
        _columnsTbTransition.put("transitionId", new TableInfo.Column("transitionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("selectIcon", new TableInfo.Column("selectIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("hasDownload", new TableInfo.Column("hasDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTransition.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbTransition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbTransition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbTransition = new TableInfo("tb_transition", _columnsTbTransition, _foreignKeysTbTransition, _indicesTbTransition);
        final TableInfo _existingTbTransition = TableInfo.read(_db, "tb_transition");
        if (! _infoTbTransition.equals(_existingTbTransition)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_transition(com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal).\n"
                  + " Expected:\n" + _infoTbTransition + "\n"
                  + " Found:\n" + _existingTbTransition);
        }
        // Link table for transitions, with the same three-column layout as the music and effect
        // link tables.
        final HashMap<String, TableInfo.Column> _columnsTbCategoryTransition = new HashMap<String, TableInfo.Column>(3);
        _columnsTbCategoryTransition.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCategoryTransition.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCategoryTransition.put("transition_id", new TableInfo.Column("transition_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCategoryTransition = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced column is transitionId, not id, because that is tb_transition's primary
        // key. The expected and actual foreign keys compare equal only if this name matches.
        _foreignKeysTbCategoryTransition.add(new TableInfo.ForeignKey("tb_transition", "CASCADE", "NO ACTION", Arrays.asList("transition_id"), Arrays.asList("transitionId")));
        final HashSet<TableInfo.Index> _indicesTbCategoryTransition = new HashSet<TableInfo.Index>(1);
        _indicesTbCategoryTransition.add(new TableInfo.Index("index_tb_category_transition_transition_id", true, Arrays.asList("transition_id")));
        final TableInfo _infoTbCategoryTransition = new TableInfo("tb_category_transition", _columnsTbCategoryTransition, _foreignKeysTbCategoryTransition, _indicesTbCategoryTransition);
        final TableInfo _existingTbCategoryTransition = TableInfo.read(_db, "tb_category_transition");
        if (! _infoTbCategoryTransition.equals(_existingTbCategoryTransition)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_category_transition(com.evneren.gugu.data.model.short_video.CategoryTransitionRef).\n"
                  + " Expected:\n" + _infoTbCategoryTransition + "\n"
                  + " Found:\n" + _existingTbCategoryTransition);
        }
        // notNull is false for the six nullable columns and true for _id, _index, uuid and
        // _download_status, mirroring which columns have NOT NULL in the DDL.
        final HashMap<String, TableInfo.Column> _columnsTbSpecialEffect = new HashMap<String, TableInfo.Column>(10);
        _columnsTbSpecialEffect.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("effect_category_id", new TableInfo.Column("effect_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("effect_id", new TableInfo.Column("effect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("effect_file", new TableInfo.Column("effect_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("license_file", new TableInfo.Column("license_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpecialEffect.put("_download_status", new TableInfo.Column("_download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSpecialEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSpecialEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbSpecialEffect = new TableInfo("tb_special_effect", _columnsTbSpecialEffect, _foreignKeysTbSpecialEffect, _indicesTbSpecialEffect);
        final TableInfo _existingTbSpecialEffect = TableInfo.read(_db, "tb_special_effect");
        if (! _infoTbSpecialEffect.equals(_existingTbSpecialEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_special_effect(com.evneren.gugu.data.model.short_video.editor.SpecialEffect).\n"
                  + " Expected:\n" + _infoTbSpecialEffect + "\n"
                  + " Found:\n" + _existingTbSpecialEffect);
        }
        // A capacity of 34 covers the 14 required columns plus the 20 defaulted permission-style
        // columns below.
        final HashMap<String, TableInfo.Column> _columnsTbGroupMain = new HashMap<String, TableInfo.Column>(34);
        _columnsTbGroupMain.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("intro", new TableInfo.Column("intro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("memberNum", new TableInfo.Column("memberNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("noAudit", new TableInfo.Column("noAudit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("allowApply", new TableInfo.Column("allowApply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("firstTitle", new TableInfo.Column("firstTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("secondTitle", new TableInfo.Column("secondTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("memberPosition", new TableInfo.Column("memberPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("isShowSetting", new TableInfo.Column("isShowSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false with default "0" corresponds to `INTEGER DEFAULT 0` in the DDL. The same
        // pair repeats for all twenty of these columns, through manageRegion.
        _columnsTbGroupMain.put("appointWorkAdmin", new TableInfo.Column("appointWorkAdmin", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("removeMember", new TableInfo.Column("removeMember", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("exchangeClub", new TableInfo.Column("exchangeClub", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("manageClubAdmin", new TableInfo.Column("manageClubAdmin", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("dissolveClub", new TableInfo.Column("dissolveClub", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("changeClubApplyStatus", new TableInfo.Column("changeClubApplyStatus", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("changeClubAuditStatus", new TableInfo.Column("changeClubAuditStatus", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("changeClubStyle", new TableInfo.Column("changeClubStyle", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("editClubInfo", new TableInfo.Column("editClubInfo", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("sendRecruit", new TableInfo.Column("sendRecruit", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("sendJoin", new TableInfo.Column("sendJoin", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("acceptJoin", new TableInfo.Column("acceptJoin", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("rejectJoin", new TableInfo.Column("rejectJoin", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("upgradeClub", new TableInfo.Column("upgradeClub", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("buyClubStyle", new TableInfo.Column("buyClubStyle", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("deleteWorkCharacter", new TableInfo.Column("deleteWorkCharacter", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("dealAppeal", new TableInfo.Column("dealAppeal", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("addWork", new TableInfo.Column("addWork", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("editTheme", new TableInfo.Column("editTheme", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupMain.put("manageRegion", new TableInfo.Column("manageRegion", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroupMain = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroupMain = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGroupMain = new TableInfo("tb_group_main", _columnsTbGroupMain, _foreignKeysTbGroupMain, _indicesTbGroupMain);
        final TableInfo _existingTbGroupMain = TableInfo.read(_db, "tb_group_main");
        if (! _infoTbGroupMain.equals(_existingTbGroupMain)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_group_main(com.evneren.gugu.data.model.group.GroupMainData).\n"
                  + " Expected:\n" + _infoTbGroupMain + "\n"
                  + " Found:\n" + _existingTbGroupMain);
        }
        final HashMap<String, TableInfo.Column> _columnsTbGroupDramaNew = new HashMap<String, TableInfo.Column>(9);
        _columnsTbGroupDramaNew.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the SQL text '' with its quotes, matching `DEFAULT ''` in the
        // DDL, together with notNull true.
        _columnsTbGroupDramaNew.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaNew.put("hasBrowse", new TableInfo.Column("hasBrowse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroupDramaNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroupDramaNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGroupDramaNew = new TableInfo("tb_group_drama_new", _columnsTbGroupDramaNew, _foreignKeysTbGroupDramaNew, _indicesTbGroupDramaNew);
        final TableInfo _existingTbGroupDramaNew = TableInfo.read(_db, "tb_group_drama_new");
        if (! _infoTbGroupDramaNew.equals(_existingTbGroupDramaNew)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_group_drama_new(com.evneren.gugu.data.model.group.GroupNewDrama).\n"
                  + " Expected:\n" + _infoTbGroupDramaNew + "\n"
                  + " Found:\n" + _existingTbGroupDramaNew);
        }
        // Expects the same column definitions as tb_group_drama_new, under a different table name.
        final HashMap<String, TableInfo.Column> _columnsTbGroupDramaHot = new HashMap<String, TableInfo.Column>(9);
        _columnsTbGroupDramaHot.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGroupDramaHot.put("hasBrowse", new TableInfo.Column("hasBrowse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroupDramaHot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroupDramaHot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGroupDramaHot = new TableInfo("tb_group_drama_hot", _columnsTbGroupDramaHot, _foreignKeysTbGroupDramaHot, _indicesTbGroupDramaHot);
        final TableInfo _existingTbGroupDramaHot = TableInfo.read(_db, "tb_group_drama_hot");
        if (! _infoTbGroupDramaHot.equals(_existingTbGroupDramaHot)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_group_drama_hot(com.evneren.gugu.data.model.group.GroupHotDrama).\n"
                  + " Expected:\n" + _infoTbGroupDramaHot + "\n"
                  + " Found:\n" + _existingTbGroupDramaHot);
        }
        // Ten columns: the TEXT _id key, with price_type, giftpack_id, title and title_image
        // allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsTbGiftpack = new HashMap<String, TableInfo.Column>(10);
        _columnsTbGiftpack.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("has_buy", new TableInfo.Column("has_buy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("has_new", new TableInfo.Column("has_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // price is expected as REAL NOT NULL, the only floating-point column in the schema.
        _columnsTbGiftpack.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("price_type", new TableInfo.Column("price_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("giftpack_id", new TableInfo.Column("giftpack_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("giftpack_type", new TableInfo.Column("giftpack_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGiftpack.put("title_image", new TableInfo.Column("title_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGiftpack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGiftpack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbGiftpack = new TableInfo("tb_giftpack", _columnsTbGiftpack, _foreignKeysTbGiftpack, _indicesTbGiftpack);
        final TableInfo _existingTbGiftpack = TableInfo.read(_db, "tb_giftpack");
        if (! _infoTbGiftpack.equals(_existingTbGiftpack)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_giftpack(com.evneren.gugu.data.model.store.giftpack.Giftpack).\n"
                  + " Expected:\n" + _infoTbGiftpack + "\n"
                  + " Found:\n" + _existingTbGiftpack);
        }
        // Three columns with an INTEGER id key. AUTOINCREMENT is not part of this comparison.
        final HashMap<String, TableInfo.Column> _columnsTbLocalFile = new HashMap<String, TableInfo.Column>(3);
        _columnsTbLocalFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbLocalFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbLocalFile.put("qiniuPath", new TableInfo.Column("qiniuPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbLocalFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbLocalFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbLocalFile = new TableInfo("tb_local_file", _columnsTbLocalFile, _foreignKeysTbLocalFile, _indicesTbLocalFile);
        final TableInfo _existingTbLocalFile = TableInfo.read(_db, "tb_local_file");
        if (! _infoTbLocalFile.equals(_existingTbLocalFile)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_local_file(com.evneren.gugu.data.model.short_video.LocalFileUpload).\n"
                  + " Expected:\n" + _infoTbLocalFile + "\n"
                  + " Found:\n" + _existingTbLocalFile);
        }
        // Reached only when all 18 tables match. Returning true with no message lets the open
        // continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bbba07178d18a2a72a33ce291f8452f9", "ca81deaf4e20c1b7b85d4326ab584748");
    // Combines the app context and database name from the configuration with the RoomOpenHelper
    // callback, so that the helper runs the delegate's create, migrate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the concrete SQLite helper is chosen by whoever
    // built the database rather than here. This method just returns what it produces.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that maps table names to observers. It is told about every app table so
  // that a write to any of them can notify queries that read it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views that would have
    // to map back to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same 18 names as in createAllTables, in the same order. A table left out here would
    // still work for reads and writes, but observers of it would never be invalidated.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_short_music","tb_recommend_music","tb_search_music","tb_category_music","tb_music_category","tb_dynamic_effect","tb_dynamic_category_effect","tb_interlude_effect","tb_local_music","tb_transition_category","tb_transition","tb_category_transition","tb_special_effect","tb_group_main","tb_group_drama_new","tb_group_drama_hot","tb_giftpack","tb_local_file");
  }

  // Deletes every row from the 18 tables in one transaction, then checkpoints and compacts the
  // file. The schema, the tables and room_master_table stay in place.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API 21. For example, on API 19 this is false and the older foreign-key
    // switch-off path below is taken. On API 21 or later, foreign keys are deferred inside the
    // transaction instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // One transaction around all deletes means that either every table is emptied or, if a
      // statement throws, endTransaction rolls all of them back.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Parent tables are deleted before their link tables. With foreign keys on, each parent
      // delete also cascades into its link rows, and the link-table deletes then clear whatever
      // remains.
      _db.execSQL("DELETE FROM `tb_short_music`");
      _db.execSQL("DELETE FROM `tb_recommend_music`");
      _db.execSQL("DELETE FROM `tb_search_music`");
      _db.execSQL("DELETE FROM `tb_category_music`");
      _db.execSQL("DELETE FROM `tb_music_category`");
      _db.execSQL("DELETE FROM `tb_dynamic_effect`");
      _db.execSQL("DELETE FROM `tb_dynamic_category_effect`");
      _db.execSQL("DELETE FROM `tb_interlude_effect`");
      _db.execSQL("DELETE FROM `tb_local_music`");
      _db.execSQL("DELETE FROM `tb_transition_category`");
      _db.execSQL("DELETE FROM `tb_transition`");
      _db.execSQL("DELETE FROM `tb_category_transition`");
      _db.execSQL("DELETE FROM `tb_special_effect`");
      _db.execSQL("DELETE FROM `tb_group_main`");
      _db.execSQL("DELETE FROM `tb_group_drama_new`");
      _db.execSQL("DELETE FROM `tb_group_drama_hot`");
      _db.execSQL("DELETE FROM `tb_giftpack`");
      _db.execSQL("DELETE FROM `tb_local_file`");
      // Marks the transaction to commit. If any DELETE above threw, this line is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies pending write-ahead-log pages into the main file. The cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still has an outer transaction open
      // after the endTransaction above, compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns one shared DAO per database instance. The first call constructs it with this database,
  // and later calls return the cached object.
  @Override
  public DynamicEffectDao getDynamicEffectDao() {
    // Fast path: once the field is set, no lock is taken, which relies on the field being
    // volatile.
    if (_recommendMusicDao != null) {
      return _recommendMusicDao;
    } else {
      // All eight getters lock on this same instance, so a first call to one getter briefly blocks
      // first calls to the others.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked check and acquiring the lock. For example, two threads both see null; the first
        // creates the DAO, and the second finds it set here and returns the same object.
        if(_recommendMusicDao == null) {
          // The DAO is constructed with this database instance, so it works through the open
          // helper and transactions of this object.
          _recommendMusicDao = new EffectDao_Impl(this);
        }
        return _recommendMusicDao;
      }
    }
  }

  // Same once-only creation as getDynamicEffectDao, caching a LocalMusicDaoImpl in
  // _searchMusicDao.
  @Override
  public LocalMusicDao getLocalFileDao() {
    if (_searchMusicDao != null) {
      return _searchMusicDao;
    } else {
      synchronized(this) {
        if(_searchMusicDao == null) {
          _searchMusicDao = new LocalMusicDaoImpl(this);
        }
        return _searchMusicDao;
      }
    }
  }

  // Lazily builds and caches MusicCategoryDao_Impl, the DAO implementation imported from the
  // short_video model package.
  @Override
  public MusicCategoryDao getMusicCategoryDao() {
    if (_musicCategoryDao != null) {
      return _musicCategoryDao;
    } else {
      synchronized(this) {
        if(_musicCategoryDao == null) {
          _musicCategoryDao = new MusicCategoryDao_Impl(this);
        }
        return _musicCategoryDao;
      }
    }
  }

  // Lazily builds and caches ShortMusicDao_Impl with the same double-checked lock.
  @Override
  public ShortMusicDao getShortMusicDao() {
    if (_shortMusicDao != null) {
      return _shortMusicDao;
    } else {
      synchronized(this) {
        if(_shortMusicDao == null) {
          _shortMusicDao = new ShortMusicDao_Impl(this);
        }
        return _shortMusicDao;
      }
    }
  }

  // Returns the VideoTransitionCategoryDao held in _transitionCategoryDao, creating a
  // TransitionCategoryDaoImpl on first call.
  @Override
  public VideoTransitionCategoryDao getInterludeEffectDao() {
    if (_transitionCategoryDao != null) {
      return _transitionCategoryDao;
    } else {
      synchronized(this) {
        if(_transitionCategoryDao == null) {
          _transitionCategoryDao = new TransitionCategoryDaoImpl(this);
        }
        return _transitionCategoryDao;
      }
    }
  }

  // Returns the VideoTransitionDao held in _transitionDao, creating a TransitionDaoImpl on first
  // call.
  @Override
  public VideoTransitionDao getSpecialEffectDao() {
    if (_transitionDao != null) {
      return _transitionDao;
    } else {
      synchronized(this) {
        if(_transitionDao == null) {
          _transitionDao = new TransitionDaoImpl(this);
        }
        return _transitionDao;
      }
    }
  }

  // Returns the SpecialEffectDao held in _speicaleffectDao, creating a SpecialEffectDaoImpl on
  // first call.
  @Override
  public SpecialEffectDao getGiftPackDao() {
    if (_speicaleffectDao != null) {
      return _speicaleffectDao;
    } else {
      synchronized(this) {
        if(_speicaleffectDao == null) {
          _speicaleffectDao = new SpecialEffectDaoImpl(this);
        }
        return _speicaleffectDao;
      }
    }
  }

  // Returns the LocalFileUploadDao held in _localfileuploadDao, creating a LocalFileUploadDaoImpl
  // on first call under the shared lock.
  @Override
  public LocalFileUploadDao getGroupDao() {
    if (_localfileuploadDao != null) {
      return _localfileuploadDao;
    } else {
      synchronized(this) {
        if(_localfileuploadDao == null) {
          _localfileuploadDao = new LocalFileUploadDaoImpl(this);
        }
        return _localfileuploadDao;
      }
    }
  }
}
