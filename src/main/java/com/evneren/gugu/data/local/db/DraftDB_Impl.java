/*
 * Defines the SQLite schema behind DraftDB and connects it to Room. There are nine tables: a draft
 * table, six item tables (audio, voice, video clip, sticker, filter and caption) whose rows carry
 * an integer _draftId, and two template tables. When the file is opened, RoomOpenHelper calls the
 * delegate built in createOpenHelper. The delegate creates the tables on a fresh file, drops them
 * on destructive migration, and checks that each stored table still matches the expected columns.
 * createInvalidationTracker lists the same tables so query observers hear about writes,
 * clearAllTables empties them in one transaction, and the two getters each lazily build one DAO
 * bound to this database. The table list is repeated in the create, drop, validate, tracker and
 * clear code, so a table that is added or renamed must be changed in all five places, together
 * with the stored identity hash.
 */
package com.evneren.gugu.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDB_Impl extends DraftDB {
  // Cached DAO that stays null until the first getDraftDao call. It is volatile so that the
  // unlocked first read in the getter sees either null or a fully constructed DraftDaoImpl, which
  // double-checked locking relies on.
  private volatile DraftDao _draftDao;

  // Follows the same caching and visibility rule as _draftDao and is filled by getTemplateDao.
  private volatile TemplateDao _templateDao;

  // Room calls this while building the database. The returned helper opens the file on first use,
  // and the anonymous delegate below runs during that open. The 3 passed to the delegate is the
  // schema version written into the file. If it is raised without a matching migration, Room
  // either fails or, when destructive fallback is allowed, calls dropAllTables and then
  // createAllTables.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper gets the configuration (with its migrations and callbacks), the delegate and
    // two hash strings. On each open it reads room_master_table and rejects a file whose stored
    // hash matches neither string. For a file without that table, it runs onValidateSchema and
    // then records the hash. The first string has to stay identical to the value inserted at the
    // end of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs once on a brand-new file, before onCreate. Every name, type and NOT NULL flag here
      // has to agree with the maps in onValidateSchema, or the next validation reports the table
      // as changed. IF NOT EXISTS lets the same statements also rebuild the schema after
      // dropAllTables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tb_audio keys rows by an AUTOINCREMENT _id, so SQLite does not reuse an id even after
        // its row is deleted. All 18 columns are NOT NULL, so an insert with any null value is
        // rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_audio` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trimIn` INTEGER NOT NULL, `trimOut` INTEGER NOT NULL, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `volume` REAL NOT NULL, `audioUrl` TEXT NOT NULL, `isMute` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `audioId` TEXT NOT NULL, `type` INTEGER NOT NULL, `_index` INTEGER NOT NULL, `_filePath` TEXT NOT NULL, `_isLocalMusic` INTEGER NOT NULL, `_cover` TEXT NOT NULL, `_coverFilePath` TEXT NOT NULL, `_draftId` INTEGER NOT NULL)");
        // voiceSpeed (REAL) and _voiceSpeed (INTEGER) are two separate columns with different
        // affinities, and each has its own entry in the validation map. tb_voice has 21 columns,
        // all NOT NULL, with id as its AUTOINCREMENT key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_voice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voiceUuid` TEXT NOT NULL, `captionUuid` TEXT NOT NULL, `trimIn` INTEGER NOT NULL, `trimOut` INTEGER NOT NULL, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `volume` REAL NOT NULL, `audioUrl` TEXT NOT NULL, `isMute` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `voiceId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `text` TEXT NOT NULL, `voice` TEXT NOT NULL, `voiceSpeed` REAL NOT NULL, `_voiceSpeed` INTEGER NOT NULL, `_index` INTEGER NOT NULL, `_filePath` TEXT NOT NULL, `_name` TEXT NOT NULL, `_draftId` INTEGER NOT NULL)");
        // `index` is an SQL keyword. It must stay backquoted here and in any hand-written query
        // that names it, or the statement fails to parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_clip` (`isEmpty` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `clipUrl` TEXT NOT NULL, `clipsId` TEXT NOT NULL, `index` INTEGER NOT NULL, `transition` TEXT NOT NULL, `_filePath` TEXT NOT NULL, `_draftId` INTEGER NOT NULL)");
        // In this 40-column table, exactly six TEXT columns lack NOT NULL: path, packageId,
        // resourceId, resourceName, animationType and keyFrame. They are also the only sticker
        // entries whose validation passes false for notNull.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_sticker` (`_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `uuid` TEXT NOT NULL, `path` TEXT, `classify` TEXT NOT NULL, `packageId` TEXT, `resourceId` TEXT, `resourceName` TEXT, `animationType` TEXT, `anchorX` INTEGER NOT NULL, `anchorY` INTEGER NOT NULL, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `scale` REAL NOT NULL, `rotation` REAL NOT NULL, `translationX` REAL NOT NULL, `translationY` REAL NOT NULL, `zValue` REAL NOT NULL, `volume` REAL NOT NULL, `silent` INTEGER NOT NULL, `horizontalFlip` INTEGER NOT NULL, `keyFrame` TEXT, `keyType` INTEGER NOT NULL, `keyFramesId` TEXT NOT NULL, `keyFramesLoop` INTEGER NOT NULL, `keyFramesDuration` INTEGER NOT NULL, `miniAtomicId` TEXT NOT NULL, `miniEffect` INTEGER NOT NULL, `miniEffectLoop` INTEGER NOT NULL, `reastomId` TEXT NOT NULL, `effectPath` TEXT NOT NULL, `materialId` TEXT NOT NULL, `enterDuration` INTEGER NOT NULL, `uploadCaf` INTEGER NOT NULL, `_isTempData` INTEGER NOT NULL, `_filePath` TEXT NOT NULL, `index` INTEGER NOT NULL, `translation` TEXT NOT NULL, `_draftId` INTEGER NOT NULL, `_needUpload` INTEGER NOT NULL)");
        // tb_filter is keyed by the TEXT id with no AUTOINCREMENT. The id value comes from the
        // inserted row, and a second row with the same id breaks the PRIMARY KEY constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_filter` (`id` TEXT NOT NULL, `filterUuid` TEXT NOT NULL, `filterFilePath` TEXT, `filterClassifyId` TEXT NOT NULL, `filterId` TEXT NOT NULL, `filterName` TEXT, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `_isTempData` INTEGER NOT NULL, `_draftId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // tb_draft uses a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so the id comes from
        // the stored row. The item tables refer to it only by value through _draftId, with no
        // foreign key. As a result, SQLite removes no item rows when a draft row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_draft` (`id` INTEGER NOT NULL, `userId` TEXT NOT NULL, `status` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `templateId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // zValue is INTEGER here but REAL in tb_sticker, and each validation map follows its own
        // table. _captionStyleData is the only one of the 33 columns that may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_caption` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `captionUuid` TEXT NOT NULL, `voiceUuid` TEXT NOT NULL, `inPoint` INTEGER NOT NULL, `outPoint` INTEGER NOT NULL, `text` TEXT NOT NULL, `scale` REAL NOT NULL, `rotation` REAL NOT NULL, `translationX` REAL NOT NULL, `translationY` REAL NOT NULL, `style` INTEGER NOT NULL, `styleId` TEXT NOT NULL, `color` TEXT NOT NULL, `alpha` REAL NOT NULL, `borderAlpha` REAL NOT NULL, `hasBorder` INTEGER NOT NULL, `borderColor` TEXT NOT NULL, `borderWidth` REAL NOT NULL, `bold` INTEGER NOT NULL, `italic` INTEGER NOT NULL, `shadow` INTEGER NOT NULL, `spacing` REAL NOT NULL, `zValue` INTEGER NOT NULL, `fontSize` REAL NOT NULL, `fontName` TEXT NOT NULL, `align` TEXT NOT NULL, `fontFilePath` TEXT NOT NULL, `subtitleId` TEXT NOT NULL, `subtitlePath` TEXT NOT NULL, `_index` INTEGER NOT NULL, `translation` TEXT NOT NULL, `_draftId` INTEGER NOT NULL, `_captionStyleData` TEXT)");
        // tb_template_ref is keyed by the AUTOINCREMENT `index` column. Like the other `index`
        // columns, it needs backquotes in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_template_ref` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT NOT NULL, `templateId` TEXT NOT NULL)");
        // `desc` is also a keyword. duration is TEXT here while the other tables use INTEGER, so
        // SQL comparisons on it are string comparisons. For example, '10' sorts before '9' because
        // '1' < '9'. jsonPath and _json_path are two distinct columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_template` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `desc` TEXT NOT NULL, `duration` TEXT NOT NULL, `userName` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `resourceUrl` TEXT NOT NULL, `hlsKey` TEXT NOT NULL, `jsonPath` TEXT NOT NULL, `_json_path` TEXT NOT NULL, `_filePath` TEXT NOT NULL, `_downLoadStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42, and Room reads that row's hash on every
        // later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row when this runs again after dropAllTables, which
        // leaves room_master_table in place. The inserted value must equal the identity hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72b7b46fa264a8e4b12e94e3c564ae8d')");
      }

      // Used for destructive migration. It drops the nine data tables but not room_master_table,
      // then notifies each callback. Room follows this with createAllTables, so every row is lost
      // but the schema is rebuilt at the current version.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_voice`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_video_clip`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_filter`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_caption`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_template_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_template`");
        // The null check covers a database that was built without any callbacks registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback sees the database after all nine tables are already gone, so it cannot
            // read the old rows from here.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. Callbacks can therefore insert starting rows
      // into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Order matters here. The connection is recorded first, then the invalidation tracker sets
        // up its bookkeeping on it, and only then do user callbacks run on the ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration and removes the sync triggers Room keeps for FTS tables. The
      // shadow-table map in createInvalidationTracker is empty, so this schema declares no FTS
      // tables of its own.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS tables or views to recreate after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations, and when a file has no room_master_table, to check the stored
      // tables against this schema. For each table in turn it builds the expected TableInfo, reads
      // the actual one from the file, and returns a failure for the first table that differs. Room
      // then raises an error carrying this message, and the file is not used. Success is returned
      // only after all nine tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 18 equals tb_audio's column count and is only a sizing hint. A wrong number
        // changes allocation, not the result.
        final HashMap<String, TableInfo.Column> _columnsTbAudio = new HashMap<String, TableInfo.Column>(18);
        // The Column arguments are name, type, NOT NULL, primary key position and default value.
        // Position 1 marks the first (here the only) key column, 0 marks a non-key column, and
        // null means the CREATE statement has no DEFAULT clause.
        _columnsTbAudio.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("trimIn", new TableInfo.Column("trimIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("trimOut", new TableInfo.Column("trimOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("isMute", new TableInfo.Column("isMute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("audioId", new TableInfo.Column("audioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_filePath", new TableInfo.Column("_filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_isLocalMusic", new TableInfo.Column("_isLocalMusic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_cover", new TableInfo.Column("_cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_coverFilePath", new TableInfo.Column("_coverFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbAudio.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign key and index sets state that tb_audio has neither, which matches its
        // CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAudio = new TableInfo("tb_audio", _columnsTbAudio, _foreignKeysTbAudio, _indicesTbAudio);
        final TableInfo _existingTbAudio = TableInfo.read(_db, "tb_audio");
        // Columns are matched by name, so their order in the CREATE statement does not matter.
        // Type affinity, NOT NULL, key position and default do matter.
        if (! _infoTbAudio.equals(_existingTbAudio)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions. Comparing the two shows which column a migration got wrong.
          return new RoomOpenHelper.ValidationResult(false, "tb_audio(com.evneren.gugu.data.model.short_video.editor.AudioInfo).\n"
                  + " Expected:\n" + _infoTbAudio + "\n"
                  + " Found:\n" + _existingTbAudio);
        }
        // tb_voice has 21 columns, with id as its single key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsTbVoice = new HashMap<String, TableInfo.Column>(21);
        _columnsTbVoice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("voiceUuid", new TableInfo.Column("voiceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("captionUuid", new TableInfo.Column("captionUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("trimIn", new TableInfo.Column("trimIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("trimOut", new TableInfo.Column("trimOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("isMute", new TableInfo.Column("isMute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("voiceId", new TableInfo.Column("voiceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("voice", new TableInfo.Column("voice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("voiceSpeed", new TableInfo.Column("voiceSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("_voiceSpeed", new TableInfo.Column("_voiceSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("_filePath", new TableInfo.Column("_filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("_name", new TableInfo.Column("_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVoice.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVoice = new TableInfo("tb_voice", _columnsTbVoice, _foreignKeysTbVoice, _indicesTbVoice);
        final TableInfo _existingTbVoice = TableInfo.read(_db, "tb_voice");
        if (! _infoTbVoice.equals(_existingTbVoice)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_voice(com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo).\n"
                  + " Expected:\n" + _infoTbVoice + "\n"
                  + " Found:\n" + _existingTbVoice);
        }
        // isEmpty comes before id in both this map and the CREATE statement. Since lookup is by
        // name, the order has no effect on the check.
        final HashMap<String, TableInfo.Column> _columnsTbVideoClip = new HashMap<String, TableInfo.Column>(11);
        _columnsTbVideoClip.put("isEmpty", new TableInfo.Column("isEmpty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("clipUrl", new TableInfo.Column("clipUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("clipsId", new TableInfo.Column("clipsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("transition", new TableInfo.Column("transition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("_filePath", new TableInfo.Column("_filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideoClip.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoClip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVideoClip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVideoClip = new TableInfo("tb_video_clip", _columnsTbVideoClip, _foreignKeysTbVideoClip, _indicesTbVideoClip);
        final TableInfo _existingTbVideoClip = TableInfo.read(_db, "tb_video_clip");
        if (! _infoTbVideoClip.equals(_existingTbVideoClip)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_video_clip(com.evneren.gugu.data.model.short_video.editor.VideoClipInfo).\n"
                  + " Expected:\n" + _infoTbVideoClip + "\n"
                  + " Found:\n" + _existingTbVideoClip);
        }
        // tb_sticker is the widest table, so its map is sized for 40 entries.
        final HashMap<String, TableInfo.Column> _columnsTbSticker = new HashMap<String, TableInfo.Column>(40);
        _columnsTbSticker.put("_key", new TableInfo.Column("_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false for notNull mirrors the missing NOT NULL on path in createAllTables. Changing only
        // one side makes validation fail on the next check.
        _columnsTbSticker.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("classify", new TableInfo.Column("classify", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("resourceName", new TableInfo.Column("resourceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("animationType", new TableInfo.Column("animationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("anchorX", new TableInfo.Column("anchorX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("anchorY", new TableInfo.Column("anchorY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("scale", new TableInfo.Column("scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("translationX", new TableInfo.Column("translationX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("translationY", new TableInfo.Column("translationY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("zValue", new TableInfo.Column("zValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("silent", new TableInfo.Column("silent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("horizontalFlip", new TableInfo.Column("horizontalFlip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("keyFrame", new TableInfo.Column("keyFrame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("keyType", new TableInfo.Column("keyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("keyFramesId", new TableInfo.Column("keyFramesId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("keyFramesLoop", new TableInfo.Column("keyFramesLoop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("keyFramesDuration", new TableInfo.Column("keyFramesDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("miniAtomicId", new TableInfo.Column("miniAtomicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("miniEffect", new TableInfo.Column("miniEffect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("miniEffectLoop", new TableInfo.Column("miniEffectLoop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("reastomId", new TableInfo.Column("reastomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("effectPath", new TableInfo.Column("effectPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("materialId", new TableInfo.Column("materialId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("enterDuration", new TableInfo.Column("enterDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("uploadCaf", new TableInfo.Column("uploadCaf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("_isTempData", new TableInfo.Column("_isTempData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("_filePath", new TableInfo.Column("_filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSticker.put("_needUpload", new TableInfo.Column("_needUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbSticker = new TableInfo("tb_sticker", _columnsTbSticker, _foreignKeysTbSticker, _indicesTbSticker);
        final TableInfo _existingTbSticker = TableInfo.read(_db, "tb_sticker");
        if (! _infoTbSticker.equals(_existingTbSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_sticker(com.evneren.gugu.data.model.short_video.editor.StickerInfo).\n"
                  + " Expected:\n" + _infoTbSticker + "\n"
                  + " Found:\n" + _existingTbSticker);
        }
        // tb_filter's key column is TEXT, so here primary key position 1 goes with the TEXT type
        // rather than INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTbFilter = new HashMap<String, TableInfo.Column>(10);
        _columnsTbFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("filterUuid", new TableInfo.Column("filterUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("filterFilePath", new TableInfo.Column("filterFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("filterClassifyId", new TableInfo.Column("filterClassifyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("filterId", new TableInfo.Column("filterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("filterName", new TableInfo.Column("filterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("_isTempData", new TableInfo.Column("_isTempData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbFilter.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbFilter = new TableInfo("tb_filter", _columnsTbFilter, _foreignKeysTbFilter, _indicesTbFilter);
        final TableInfo _existingTbFilter = TableInfo.read(_db, "tb_filter");
        if (! _infoTbFilter.equals(_existingTbFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_filter(com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo).\n"
                  + " Expected:\n" + _infoTbFilter + "\n"
                  + " Found:\n" + _existingTbFilter);
        }
        // tb_draft has 5 columns, with id as its key. Nothing here ties the _draftId columns of
        // the other tables to it.
        final HashMap<String, TableInfo.Column> _columnsTbDraft = new HashMap<String, TableInfo.Column>(5);
        _columnsTbDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDraft.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDraft.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDraft.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbDraft.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbDraft = new TableInfo("tb_draft", _columnsTbDraft, _foreignKeysTbDraft, _indicesTbDraft);
        final TableInfo _existingTbDraft = TableInfo.read(_db, "tb_draft");
        if (! _infoTbDraft.equals(_existingTbDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_draft(com.evneren.gugu.data.model.short_video.editor.DraftInfo).\n"
                  + " Expected:\n" + _infoTbDraft + "\n"
                  + " Found:\n" + _existingTbDraft);
        }
        // tb_caption's 33 entries must match its CREATE statement exactly, including zValue as
        // INTEGER. Copying tb_sticker's REAL entry would fail validation.
        final HashMap<String, TableInfo.Column> _columnsTbCaption = new HashMap<String, TableInfo.Column>(33);
        _columnsTbCaption.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("captionUuid", new TableInfo.Column("captionUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("voiceUuid", new TableInfo.Column("voiceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("inPoint", new TableInfo.Column("inPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("outPoint", new TableInfo.Column("outPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("scale", new TableInfo.Column("scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("translationX", new TableInfo.Column("translationX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("translationY", new TableInfo.Column("translationY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("styleId", new TableInfo.Column("styleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("alpha", new TableInfo.Column("alpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("borderAlpha", new TableInfo.Column("borderAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("hasBorder", new TableInfo.Column("hasBorder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("borderColor", new TableInfo.Column("borderColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("borderWidth", new TableInfo.Column("borderWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("bold", new TableInfo.Column("bold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("italic", new TableInfo.Column("italic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("shadow", new TableInfo.Column("shadow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("spacing", new TableInfo.Column("spacing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("zValue", new TableInfo.Column("zValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("fontSize", new TableInfo.Column("fontSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("fontName", new TableInfo.Column("fontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("align", new TableInfo.Column("align", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("fontFilePath", new TableInfo.Column("fontFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("subtitleId", new TableInfo.Column("subtitleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("subtitlePath", new TableInfo.Column("subtitlePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("_index", new TableInfo.Column("_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbCaption.put("_draftId", new TableInfo.Column("_draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _captionStyleData is the only caption entry with notNull false, matching its missing NOT
        // NULL.
        _columnsTbCaption.put("_captionStyleData", new TableInfo.Column("_captionStyleData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCaption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbCaption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbCaption = new TableInfo("tb_caption", _columnsTbCaption, _foreignKeysTbCaption, _indicesTbCaption);
        final TableInfo _existingTbCaption = TableInfo.read(_db, "tb_caption");
        if (! _infoTbCaption.equals(_existingTbCaption)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_caption(com.evneren.gugu.data.model.short_video.editor.CaptionInfo).\n"
                  + " Expected:\n" + _infoTbCaption + "\n"
                  + " Found:\n" + _existingTbCaption);
        }
        // Map keys are plain names without backquotes, because TableInfo.read reports column names
        // unquoted.
        final HashMap<String, TableInfo.Column> _columnsTbTemplateRef = new HashMap<String, TableInfo.Column>(3);
        _columnsTbTemplateRef.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplateRef.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplateRef.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbTemplateRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbTemplateRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbTemplateRef = new TableInfo("tb_template_ref", _columnsTbTemplateRef, _foreignKeysTbTemplateRef, _indicesTbTemplateRef);
        final TableInfo _existingTbTemplateRef = TableInfo.read(_db, "tb_template_ref");
        if (! _infoTbTemplateRef.equals(_existingTbTemplateRef)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_template_ref(com.evneren.gugu.data.model.short_video.TempLateRef).\n"
                  + " Expected:\n" + _infoTbTemplateRef + "\n"
                  + " Found:\n" + _existingTbTemplateRef);
        }
        // The 13 template columns include duration as TEXT, and both jsonPath and _json_path as
        // separate entries.
        final HashMap<String, TableInfo.Column> _columnsTbTemplate = new HashMap<String, TableInfo.Column>(13);
        _columnsTbTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("resourceUrl", new TableInfo.Column("resourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("hlsKey", new TableInfo.Column("hlsKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("jsonPath", new TableInfo.Column("jsonPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("_json_path", new TableInfo.Column("_json_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("_filePath", new TableInfo.Column("_filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbTemplate.put("_downLoadStatus", new TableInfo.Column("_downLoadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbTemplate = new TableInfo("tb_template", _columnsTbTemplate, _foreignKeysTbTemplate, _indicesTbTemplate);
        final TableInfo _existingTbTemplate = TableInfo.read(_db, "tb_template");
        if (! _infoTbTemplate.equals(_existingTbTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_template(com.evneren.gugu.data.model.short_video.TemplateInfo).\n"
                  + " Expected:\n" + _infoTbTemplate + "\n"
                  + " Found:\n" + _existingTbTemplate);
        }
        // Reached only after all nine tables have matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72b7b46fa264a8e4b12e94e3c564ae8d", "60b7f44a2bdba5526438d804aef5c4be");
    // The open configuration carries the context, file name and callback. With the standard SQLite
    // helper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by the factory from the Room configuration, so the code above works
    // unchanged with any factory the builder supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables that observers may watch. Registering an observer on a name missing from this
  // list makes the tracker reject it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table in this schema has FTS shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared, so no view has to be mapped to its base
    // tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);

      // These names must match createAllTables exactly, since change tracking and observer lookup
      // are keyed by them.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "tb_audio","tb_voice","tb_video_clip","tb_sticker","tb_filter","tb_draft","tb_caption","tb_template_ref","tb_template" });
  }

  // Deletes every row in the nine data tables and then compacts the file. room_master_table is
  // kept, so the file still passes the identity check on its next open.
  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, the checkpoint and VACUUM can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      // DELETE leaves AUTOINCREMENT counters in sqlite_sequence, so numbering carries on after a
      // clear. For example, if tb_audio's last _id was 57, the next inserted row gets 58.
      _db.execSQL("DELETE FROM `tb_audio`");
      _db.execSQL("DELETE FROM `tb_voice`");
      _db.execSQL("DELETE FROM `tb_video_clip`");
      _db.execSQL("DELETE FROM `tb_sticker`");
      _db.execSQL("DELETE FROM `tb_filter`");
      _db.execSQL("DELETE FROM `tb_draft`");
      _db.execSQL("DELETE FROM `tb_caption`");
      _db.execSQL("DELETE FROM `tb_template_ref`");
      _db.execSQL("DELETE FROM `tb_template`");
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is released even when a delete failed. The checkpoint
      // and VACUUM below still run in that case before the exception propagates.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file. The cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer transaction on this connection. Otherwise it rebuilds the file to give back the
      // space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds at most one DraftDaoImpl per database on first use. The unlocked read is the fast path,
  // and the second check under the lock keeps two threads that both saw null from creating two
  // instances.
  @Override
  public DraftDao getDraftDao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      // Locks on this database object, the same monitor getTemplateDao uses. The two getters
      // therefore wait on each other only while a DAO is being created for the first time.
      synchronized(this) {
        if(_draftDao == null) {
          // The new DAO holds this database and runs its queries and transactions through it.
          _draftDao = new DraftDaoImpl(this);
        }
        // Returned inside the lock, so the creating thread and any thread that waited get the same
        // instance.
        return _draftDao;
      }
    }
  }

  @Override
  public TemplateDao getTemplateDao() {
    // Same lazy, double-checked creation as getDraftDao, holding at most one TemplateDaoImpl per
    // database.
    if (_templateDao != null) {
      return _templateDao;
    } else {
      // Entered only when the unlocked read saw null. A thread that waited here finds the field
      // already set and skips construction.
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDaoImpl(this);
        }
        // Returned inside the lock, so every caller racing on first use receives the single stored
        // TemplateDaoImpl.
        return _templateDao;
      }
    }
  }
}
