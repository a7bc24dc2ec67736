/*
 * Stores video-editor drafts in SQLite through Room. Each draft is one row in tb_draft, and its
 * content sits in six child tables (audio, voice, video clip, caption, sticker, filter), each of
 * which links back through a _draftId column. Writes use insertion adapters, one update adapter
 * and shared delete statements, all built once in the init block. Reads run pooled queries and
 * rebuild entities column by column, with converter objects turning transitions, points, caption
 * styles and key frames into text and back. The replace methods and deleteDraftSnapshot wrap
 * several of these calls in one outer transaction, so the combined change commits or rolls back as
 * a unit.
 */
package com.evneren.gugu.data.local.db

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleConverts
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.model.short_video.editor.PointFConverters
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.StickerKeyFrameInfoConverters
import com.evneren.gugu.data.model.short_video.editor.TransitionInfoConverters
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipTypeConverters
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.preference.UserSettings

@Suppress("CAST_NEVER_SUCCEEDS", "RedundantVisibilityModifier", "ArrayInDataClass")
class DraftDaoImpl(
    __db: RoomDatabase
): DraftDao {

    /**
     * The single database that every adapter, shared statement and query in this class runs
     * against. Transactions begun on it nest, which is what lets the replace methods call the
     * other transactional methods inside their own transaction.
     */
    private val __db: RoomDatabase

    /**
     * Kotlin runs property initializers and init blocks in source order. This assignment therefore
     * happens before the converter fields and the adapter-building init block further down. Each
     * val declared without an initializer must be assigned exactly once, in an init block, before
     * construction ends.
     */
    init {
        this.__db = __db
    }

    /**
     * One converter instance per type, shared by the bind code on the write path and the cursor
     * code on the read path. Because both paths use the same instance, a value written by a bind
     * call is read back in the same text format.
     */
    private val __converterVideoClipTypeConverters = VideoClipTypeConverters()
    /**
     * Used only for the transition column of tb_video_clip. Here toTransitionInfo produces the
     * stored string when binding, and fromTransitionInfo rebuilds the object when reading.
     */
    private val __converterTransitionInfoConverters = TransitionInfoConverters()
    /**
     * Used for the translation column of both tb_caption and tb_sticker. Each of those tables also
     * keeps separate translationX and translationY float columns next to it.
     */
    private val __converterPointFConverters = PointFConverters()
    /**
     * Used only for the _captionStyleData column of tb_caption. It is bound last, at position 33,
     * and read last in getCaptions.
     */
    private val __converterCaptionStyleConverters = CaptionStyleConverts()
    /**
     * Used only for the keyFrame column of tb_sticker: bound at position 22 and read back in
     * getStickers.
     */
    private val __converterStickerKeyFrameConverters = StickerKeyFrameInfoConverters()

    /**
     * Each insertion adapter wraps one compiled INSERT OR REPLACE statement. Its insert(entity) or
     * insert(list) call binds every entity onto that statement in turn and executes it once per
     * entity. The bind positions must stay in the same order as the column list in that adapter's
     * createQuery.
     */
    private val __insertAdapterDraftInfo: EntityInsertionAdapter<DraftInfo>

    private val __insertAdapterAudioInfo: EntityInsertionAdapter<AudioInfo>

    private val __insertAdapterVoiceDataInfo: EntityInsertionAdapter<VoiceDataInfo>

    private val __insertAdapterVideoClipInfo: EntityInsertionAdapter<VideoClipInfo>

    private val __insertAdapterCaptionInfo: EntityInsertionAdapter<CaptionInfo>

    private val __insertAdapterStickerInfo: EntityInsertionAdapter<StickerInfo>

    private val __insertAdapterVideoFilterInfo: EntityInsertionAdapter<VideoFilterInfo>

    /**
     * The only update path for tb_draft, used by updateDraft. It in turn backs both updateLastTime
     * and updateStatus.
     */
    private val __updateAdapterOfDraftInfo: EntityDeletionOrUpdateAdapter<DraftInfo>

    /**
     * The eight delete statements declared from here on each hold one SQL text with a single ?
     * parameter. acquire hands out the compiled statement, and release gives it back so later
     * calls can reuse it.
     */
    private val __preparedStmtOfDeleteDraftByUserId: SharedSQLiteStatement

    /**
     * Used by deleteDraftById. deleteDraftSnapshot also reaches it, as its last step.
     */
    private val __preparedStmtOfDeleteDraftById: SharedSQLiteStatement

    private val __preparedStmtOfDeleteAudios: SharedSQLiteStatement

    private val __preparedStmtOfDeleteVoices: SharedSQLiteStatement

    private val __preparedStmtOfDeleteVideoClips: SharedSQLiteStatement

    private val __preparedStmtOfDeleteCaptions: SharedSQLiteStatement

    private val __preparedStmtOfDeleteStickers: SharedSQLiteStatement

    private val __preparedStmtOfDeleteFilters: SharedSQLiteStatement

    /**
     * Builds all adapters and shared statements once, at construction. Inside this block, __db
     * resolves to the constructor parameter, which holds the same database object as the property.
     */
    init {
        // Binds a DraftInfo into the five tb_draft columns. Positions 1 to 5 follow the column
        // list in createQuery: id, userId, status, lastTime, templateId.
        this.__insertAdapterDraftInfo = object : EntityInsertionAdapter<DraftInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: DraftInfo) {
                // The id is bound as given, with no nullif wrapper. The caller therefore chooses
                // the draft id, and an id of 0 is stored as 0 rather than replaced by a generated
                // key.
                statement.bindLong(1, entity.id)
                val _tmpUserId: String? = entity.userId
                // A null userId is stored as SQL NULL. getDrafts matches rows with userId=?, and
                // NULL never equals anything in SQL, so such a draft is never returned by
                // getDrafts or getLatestDraft.
                if (_tmpUserId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpUserId)
                }
                statement.bindLong(3, entity.status.toLong())
                // lastTime is the sort key in getDrafts (newest first), so its value decides which
                // draft getLatestDraft returns.
                statement.bindLong(4, entity.lastTime)
                val _tmpTemplateId: String? = entity.templateId
                if (_tmpTemplateId == null) {
                    statement.bindNull(5)
                    // templateId is the last parameter, so returning here skips nothing. If a
                    // column is ever appended after templateId, this early return would leave that
                    // new parameter unbound for every draft whose templateId is null.
                    return
                }
                statement.bindString(5, _tmpTemplateId)
            }

            // With OR REPLACE, a row that conflicts on a unique key is deleted and this one is
            // inserted in its place. Inserting a draft whose id already exists therefore
            // overwrites all five columns instead of failing.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_draft` (`id`,`userId`,`status`,`lastTime`,`templateId`) VALUES (?,?,?,?,?)"
        }
        // Binds an AudioInfo into the 18 columns of tb_audio, from _id at position 1 to _draftId
        // at position 18.
        this.__insertAdapterAudioInfo = object : EntityInsertionAdapter<AudioInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: AudioInfo) {
                // Position 1 sits inside nullif(?, 0) in the SQL. An _id of 0 becomes NULL, and
                // SQLite then assigns a fresh key, so new audios are inserted with _id 0. Any
                // non-zero _id targets the row with that key and, through OR REPLACE, overwrites
                // it. For example, _id 0 gives a new row, while _id 7 replaces row 7.
                statement.bindLong(1, entity._id.toLong())
                statement.bindLong(2, entity.trimIn)
                statement.bindLong(3, entity.trimOut)
                statement.bindLong(4, entity.inPoint)
                statement.bindLong(5, entity.outPoint)
                // volume is a Float widened to Double for binding. getAudios reads it back with
                // getFloat, which narrows it to the same Float, so the value survives the round
                // trip unchanged.
                statement.bindDouble(6, entity.volume.toDouble())
                val _tmpAudioUrl: String? = entity.audioUrl
                if (_tmpAudioUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpAudioUrl)
                }
                // isMute is an Int and is stored as that number, so any value, not just 0 or 1,
                // comes back unchanged. Compare _isLocalMusic at position 15, a Boolean that is
                // stored as 1 or 0.
                statement.bindLong(8, entity.isMute.toLong())
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpName)
                }
                statement.bindLong(10, entity.duration)
                val _tmpAudioId: String? = entity.audioId
                if (_tmpAudioId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpAudioId)
                }
                statement.bindLong(12, entity.type.toLong())
                statement.bindLong(13, entity._index.toLong())
                val _tmp_filePath: String? = entity._filePath
                if (_tmp_filePath == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmp_filePath)
                }
                // Booleans are stored as 1 for true and 0 for false. The readers turn any non-zero
                // integer back into true.
                statement.bindLong(15, if (entity._isLocalMusic) 1L else 0L)
                val _tmp_cover: String? = entity._cover
                if (_tmp_cover == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmp_cover)
                }
                val _tmp_coverFilePath: String? = entity._coverFilePath
                if (_tmp_coverFilePath == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp_coverFilePath)
                }
                // Links this audio to its draft. replaceAudios overwrites this field with its
                // draftId argument before inserting, so callers of that method need not set it.
                statement.bindLong(18, entity._draftId)
            }

            // tb_audio SQL: 18 columns and 18 placeholders, and only the first one is wrapped in
            // nullif.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_audio` (`_id`,`trimIn`,`trimOut`,`inPoint`,`outPoint`,`volume`,`audioUrl`,`isMute`,`name`,`duration`,`audioId`,`type`,`_index`,`_filePath`,`_isLocalMusic`,`_cover`,`_coverFilePath`,`_draftId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        // Binds a VoiceDataInfo into the 21 columns of tb_voice. id at position 1 goes through
        // nullif, following the same 0-means-new rule as the audio _id.
        this.__insertAdapterVoiceDataInfo = object : EntityInsertionAdapter<VoiceDataInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: VoiceDataInfo) {
                statement.bindLong(1, entity.id.toLong())
                val _tmpVoiceUuid: String? = entity.voiceUuid
                if (_tmpVoiceUuid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpVoiceUuid)
                }
                // tb_voice carries both voiceUuid and captionUuid, and so does tb_caption. This
                // class writes and reads both columns as plain strings and never joins the two
                // tables on them.
                val _tmpCaptionUuid: String? = entity.captionUuid
                if (_tmpCaptionUuid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpCaptionUuid)
                }
                statement.bindLong(4, entity.trimIn)
                statement.bindLong(5, entity.trimOut)
                statement.bindLong(6, entity.inPoint)
                statement.bindLong(7, entity.outPoint)
                statement.bindDouble(8, entity.volume.toDouble())
                val _tmpAudioUrl: String? = entity.audioUrl
                if (_tmpAudioUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpAudioUrl)
                }
                statement.bindLong(10, entity.isMute.toLong())
                statement.bindLong(11, entity.duration)
                val _tmpVoiceId: String? = entity.voiceId
                if (_tmpVoiceId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpVoiceId)
                }
                val _tmpCategoryId: String? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpCategoryId)
                }
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmpText)
                }
                val _tmpVoice: String? = entity.voice
                if (_tmpVoice == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, _tmpVoice)
                }
                // voiceSpeed (a Float, at position 16) and _voiceSpeed (an Int, at position 17)
                // are separate columns. Each is written and read on its own, and nothing in this
                // class keeps them consistent with each other.
                statement.bindDouble(16, entity.voiceSpeed.toDouble())
                statement.bindLong(17, entity._voiceSpeed.toLong())
                statement.bindLong(18, entity._index.toLong())
                val _tmp_filePath: String? = entity._filePath
                if (_tmp_filePath == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, _tmp_filePath)
                }
                val _tmp_name: String? = entity._name
                if (_tmp_name == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, _tmp_name)
                }
                // _draftId is the last column. replaceVoices sets it on every element before the
                // insert.
                statement.bindLong(21, entity._draftId)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_voice` (`id`,`voiceUuid`,`captionUuid`,`trimIn`,`trimOut`,`inPoint`,`outPoint`,`volume`,`audioUrl`,`isMute`,`duration`,`voiceId`,`categoryId`,`text`,`voice`,`voiceSpeed`,`_voiceSpeed`,`_index`,`_filePath`,`_name`,`_draftId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        // Binds a VideoClipInfo into the 11 columns of tb_video_clip. Unlike the other adapters,
        // position 1 here is the isEmpty flag and the id is at position 2, which is the
        // placeholder wrapped in nullif in createQuery.
        this.__insertAdapterVideoClipInfo = object : EntityInsertionAdapter<VideoClipInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: VideoClipInfo) {
                // isEmpty is stored as 1 or 0. Because it is not a constructor parameter, getClips
                // sets it on the object after construction.
                statement.bindLong(1, if (entity.isEmpty) 1L else 0L)
                statement.bindLong(2, entity.id.toLong())
                // The clip type must be non-null: the !! operator throws NullPointerException on
                // null. In insertClips that throw happens before setTransactionSuccessful, so all
                // clips inserted earlier in the same call are rolled back. On success, the
                // converter turns the type into an Int, which is then widened to Long.
                statement.bindLong(3, __converterVideoClipTypeConverters.fromVideoClipType(entity.type!!).toLong())
                statement.bindLong(4, entity.inPoint)
                statement.bindLong(5, entity.outPoint)
                val _tmpClipUrl: String? = entity.clipUrl
                if (_tmpClipUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpClipUrl)
                }
                val _tmpClipsId: String? = entity.clipsId
                if (_tmpClipsId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpClipsId)
                }
                statement.bindLong(8, entity.index.toLong())
                // toTransitionInfo turns the transition object into the text stored in column 9. A
                // null result is stored as SQL NULL and is handed back to fromTransitionInfo as
                // null when read.
                val _tmpTransition: String? = __converterTransitionInfoConverters.toTransitionInfo(entity.transition)
                if (_tmpTransition == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpTransition)
                }
                val _tmp_filePath: String? = entity._filePath
                if (_tmp_filePath == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp_filePath)
                }
                statement.bindLong(11, entity._draftId)
            }

            // The column name index is quoted with backticks because INDEX is an SQL keyword. The
            // same quoting appears in the tb_sticker statement, and any handwritten SQL that names
            // this column needs it too.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_video_clip` (`isEmpty`,`id`,`type`,`inPoint`,`outPoint`,`clipUrl`,`clipsId`,`index`,`transition`,`_filePath`,`_draftId`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        }
        // Binds a CaptionInfo into the 33 columns of tb_caption. _id at position 1 uses the nullif
        // rule, so a caption with _id 0 is inserted as a new row.
        this.__insertAdapterCaptionInfo = object : EntityInsertionAdapter<CaptionInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: CaptionInfo) {
                statement.bindLong(1, entity._id.toLong())
                val _tmpCaptionUuid: String? = entity.captionUuid
                if (_tmpCaptionUuid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpCaptionUuid)
                }
                val _tmpVoiceUuid: String? = entity.voiceUuid
                if (_tmpVoiceUuid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpVoiceUuid)
                }
                statement.bindLong(4, entity.inPoint)
                statement.bindLong(5, entity.outPoint)
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpText)
                }
                // scale, rotation, translationX and translationY are Floats stored as doubles.
                // getCaptions reads them back with getFloat, which restores the original Float
                // values.
                statement.bindDouble(7, entity.scale.toDouble())
                statement.bindDouble(8, entity.rotation.toDouble())
                statement.bindDouble(9, entity.translationX.toDouble())
                statement.bindDouble(10, entity.translationY.toDouble())
                statement.bindLong(11, entity.style.toLong())
                val _tmpStyleId: String? = entity.styleId
                if (_tmpStyleId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpStyleId)
                }
                val _tmpColor: String? = entity.color
                if (_tmpColor == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpColor)
                }
                statement.bindDouble(14, entity.alpha.toDouble())
                statement.bindDouble(15, entity.borderAlpha.toDouble())
                // hasBorder, bold, italic and shadow are Ints stored as given, not Booleans. A
                // value such as 2 survives the round trip as 2, whereas a Boolean column would
                // read it back only as true.
                statement.bindLong(16, entity.hasBorder.toLong())
                val _tmpBorderColor: String? = entity.borderColor
                if (_tmpBorderColor == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmpBorderColor)
                }
                statement.bindDouble(18, entity.borderWidth.toDouble())
                statement.bindLong(19, entity.bold.toLong())
                statement.bindLong(20, entity.italic.toLong())
                statement.bindLong(21, entity.shadow.toLong())
                statement.bindDouble(22, entity.spacing.toDouble())
                // The caption zValue is an Int here, while the sticker zValue is a Float bound
                // with bindDouble. The two tables do not share a type for this column.
                statement.bindLong(23, entity.zValue.toLong())
                statement.bindDouble(24, entity.fontSize.toDouble())
                val _tmpFontName: String? = entity.fontName
                if (_tmpFontName == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, _tmpFontName)
                }
                val _tmpAlign: String? = entity.align
                if (_tmpAlign == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, _tmpAlign)
                }
                val _tmpFontFilePath: String? = entity.fontFilePath
                if (_tmpFontFilePath == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, _tmpFontFilePath)
                }
                val _tmpSubtitleId: String? = entity.subtitleId
                if (_tmpSubtitleId == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, _tmpSubtitleId)
                }
                val _tmpSubtitlePath: String? = entity.subtitlePath
                if (_tmpSubtitlePath == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, _tmpSubtitlePath)
                }
                statement.bindLong(30, entity._index.toLong())
                // The PointF converter turns translation into text for column 31. This is separate
                // from the translationX and translationY floats at positions 9 and 10, and both
                // are stored independently.
                val _tmpTranslation: String? = __converterPointFConverters.toPointF(entity.translation)
                if (_tmpTranslation == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, _tmpTranslation)
                }
                statement.bindLong(32, entity._draftId)
                // The caption style is the last parameter, at position 33. As in the draft
                // adapter, the early return below skips nothing, because no later position exists.
                val _tmp_captionStyleData: String? =
                    __converterCaptionStyleConverters.toCaptionStyle(entity._captionStyleData)
                if (_tmp_captionStyleData == null) {
                    statement.bindNull(33)
                    // If a column is ever added after _captionStyleData, this return would leave
                    // it unbound whenever the style converter yields null.
                    return
                }
                statement.bindString(33, _tmp_captionStyleData)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_caption` (`_id`,`captionUuid`,`voiceUuid`,`inPoint`,`outPoint`,`text`,`scale`,`rotation`,`translationX`,`translationY`,`style`,`styleId`,`color`,`alpha`,`borderAlpha`,`hasBorder`,`borderColor`,`borderWidth`,`bold`,`italic`,`shadow`,`spacing`,`zValue`,`fontSize`,`fontName`,`align`,`fontFilePath`,`subtitleId`,`subtitlePath`,`_index`,`translation`,`_draftId`,`_captionStyleData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        // Binds a StickerInfo into the 40 columns of tb_sticker. The key is _key at position 1,
        // under nullif, while id at position 2 is an ordinary nullable string column.
        this.__insertAdapterStickerInfo = object : EntityInsertionAdapter<StickerInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: StickerInfo) {
                // _key 0 gives a newly generated key. A non-zero _key replaces the existing
                // sticker with that key through OR REPLACE.
                statement.bindLong(1, entity._key.toLong())
                val _tmpId: String? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpId)
                }
                val _tmpUuid: String? = entity.uuid
                if (_tmpUuid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpUuid)
                }
                val _tmpPath: String? = entity.path
                if (_tmpPath == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpPath)
                }
                val _tmpClassify: String? = entity.classify
                if (_tmpClassify == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpClassify)
                }
                val _tmpPackageId: String? = entity.packageId
                if (_tmpPackageId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpPackageId)
                }
                val _tmpResourceId: String? = entity.resourceId
                if (_tmpResourceId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpResourceId)
                }
                val _tmpResourceName: String? = entity.resourceName
                if (_tmpResourceName == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpResourceName)
                }
                val _tmpAnimationType: String? = entity.animationType
                if (_tmpAnimationType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpAnimationType)
                }
                // anchorX and anchorY are Ints widened to Long. getStickers reads them back with
                // getInt.
                statement.bindLong(10, entity.anchorX.toLong())
                statement.bindLong(11, entity.anchorY.toLong())
                statement.bindLong(12, entity.inPoint)
                statement.bindLong(13, entity.outPoint)
                statement.bindDouble(14, entity.scale.toDouble())
                statement.bindDouble(15, entity.rotation.toDouble())
                statement.bindDouble(16, entity.translationX.toDouble())
                statement.bindDouble(17, entity.translationY.toDouble())
                // The sticker zValue is a Float bound as double, unlike the Int zValue in
                // tb_caption.
                statement.bindDouble(18, entity.zValue.toDouble())
                statement.bindDouble(19, entity.volume.toDouble())
                statement.bindLong(20, entity.silent.toLong())
                statement.bindLong(21, entity.horizontalFlip.toLong())
                // The key-frame object is stored as converter text in column 22. keyType,
                // keyFramesId, keyFramesLoop and keyFramesDuration are separate plain columns
                // stored beside it.
                val _tmpKeyFrame: String? = __converterStickerKeyFrameConverters.toStickerKeyFrameInfo(entity.keyFrame)
                if (_tmpKeyFrame == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, _tmpKeyFrame)
                }
                statement.bindLong(23, entity.keyType.toLong())
                val _tmpKeyFramesId: String? = entity.keyFramesId
                if (_tmpKeyFramesId == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, _tmpKeyFramesId)
                }
                statement.bindLong(25, entity.keyFramesLoop.toLong())
                statement.bindLong(26, entity.keyFramesDuration)
                val _tmpMiniAtomicId: String? = entity.miniAtomicId
                if (_tmpMiniAtomicId == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, _tmpMiniAtomicId)
                }
                statement.bindLong(28, entity.miniEffect.toLong())
                statement.bindLong(29, entity.miniEffectLoop.toLong())
                val _tmpReastomId: String? = entity.reastomId
                if (_tmpReastomId == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, _tmpReastomId)
                }
                val _tmpEffectPath: String? = entity.effectPath
                if (_tmpEffectPath == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, _tmpEffectPath)
                }
                val _tmpMaterialId: String? = entity.materialId
                if (_tmpMaterialId == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, _tmpMaterialId)
                }
                statement.bindLong(33, entity.enterDuration)
                statement.bindLong(34, entity.uploadCaf)
                // _isTempData is stored as 1 or 0. tb_filter has a column of the same name, also
                // bound from a Boolean.
                statement.bindLong(35, if (entity._isTempData) 1L else 0L)
                val _tmp_filePath: String? = entity._filePath
                if (_tmp_filePath == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindString(36, _tmp_filePath)
                }
                statement.bindLong(37, entity.index.toLong())
                val _tmpTranslation: String? = __converterPointFConverters.toPointF(entity.translation)
                if (_tmpTranslation == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindString(38, _tmpTranslation)
                }
                statement.bindLong(39, entity._draftId)
                // _needUpload is the last of the 40 positions and is stored as 1 or 0.
                statement.bindLong(40, if (entity._needUpload) 1L else 0L)
            }

            // tb_sticker SQL: 40 columns, and only _key is wrapped in nullif. The column name
            // index needs backticks here, as in tb_video_clip.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_sticker` (`_key`,`id`,`uuid`,`path`,`classify`,`packageId`,`resourceId`,`resourceName`,`animationType`,`anchorX`,`anchorY`,`inPoint`,`outPoint`,`scale`,`rotation`,`translationX`,`translationY`,`zValue`,`volume`,`silent`,`horizontalFlip`,`keyFrame`,`keyType`,`keyFramesId`,`keyFramesLoop`,`keyFramesDuration`,`miniAtomicId`,`miniEffect`,`miniEffectLoop`,`reastomId`,`effectPath`,`materialId`,`enterDuration`,`uploadCaf`,`_isTempData`,`_filePath`,`index`,`translation`,`_draftId`,`_needUpload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        // Binds a VideoFilterInfo into the 10 columns of tb_filter. Its id is a String bound
        // directly with no nullif, so the caller supplies every value, and OR REPLACE overwrites
        // any row that conflicts on a unique key.
        this.__insertAdapterVideoFilterInfo = object : EntityInsertionAdapter<VideoFilterInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: VideoFilterInfo) {
                val _tmpId: String? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpId)
                }
                val _tmpFilterUuid: String? = entity.filterUuid
                if (_tmpFilterUuid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpFilterUuid)
                }
                val _tmpFilterFilePath: String? = entity.filterFilePath
                if (_tmpFilterFilePath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpFilterFilePath)
                }
                val _tmpFilterClassifyId: String? = entity.filterClassifyId
                if (_tmpFilterClassifyId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpFilterClassifyId)
                }
                val _tmpFilterId: String? = entity.filterId
                if (_tmpFilterId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpFilterId)
                }
                val _tmpFilterName: String? = entity.filterName
                if (_tmpFilterName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpFilterName)
                }
                statement.bindLong(7, entity.inPoint)
                statement.bindLong(8, entity.outPoint)
                statement.bindLong(9, if (entity._isTempData) 1L else 0L)
                statement.bindLong(10, entity._draftId)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `tb_filter` (`id`,`filterUuid`,`filterFilePath`,`filterClassifyId`,`filterId`,`filterName`,`inPoint`,`outPoint`,`_isTempData`,`_draftId`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }
        // Binds a DraftInfo for the UPDATE statement. Positions 1 to 5 fill the SET list and
        // position 6 fills the WHERE clause.
        this.__updateAdapterOfDraftInfo = object : EntityDeletionOrUpdateAdapter<DraftInfo>(__db) {
            override fun bind(statement: SupportSQLiteStatement, entity: DraftInfo) {
                statement.bindLong(1, entity.id)
                val _tmpUserId: String? = entity.userId
                if (_tmpUserId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpUserId)
                }
                statement.bindLong(3, entity.status.toLong())
                statement.bindLong(4, entity.lastTime)
                val _tmpTemplateId: String? = entity.templateId
                if (_tmpTemplateId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpTemplateId)
                }
                // The same id is bound a second time for WHERE id = ?, so the update touches only
                // the row whose id equals the draft's id. If no such row exists, zero rows change
                // and no error is raised.
                statement.bindLong(6, entity.id)
            }

            // OR REPLACE here means that if the new values break a uniqueness constraint, SQLite
            // deletes the conflicting row instead of failing the update.
            override fun createQuery(): String =
                "UPDATE OR REPLACE `tb_draft` SET `id` = ?,`userId` = ?,`status` = ?,`lastTime` = ?,`templateId` = ? WHERE `id` = ?"
        }
        // Deletes every draft row whose userId equals the bound string. It touches only tb_draft,
        // not the child tables.
        this.__preparedStmtOfDeleteDraftByUserId = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_draft where userId=?"
        }
        this.__preparedStmtOfDeleteDraftById = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_draft where id=?"
        }
        // Deletes the audio rows of one draft. Lowercase SQL behaves the same as the uppercase
        // statements around it.
        this.__preparedStmtOfDeleteAudios = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "delete from tb_audio where _draftId = ?"
        }
        this.__preparedStmtOfDeleteVoices = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_voice where _draftId=?"
        }
        this.__preparedStmtOfDeleteVideoClips = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_video_clip where _draftId=?"
        }
        this.__preparedStmtOfDeleteCaptions = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_caption where _draftId=?"
        }
        this.__preparedStmtOfDeleteStickers = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_sticker where _draftId=?"
        }
        this.__preparedStmtOfDeleteFilters = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String = "DELETE FROM tb_filter where _draftId=?"
        }
    }


    /**
     * Wraps the single insert in its own transaction. If this runs inside an outer transaction, it
     * nests, and the row becomes visible to other connections only when the outermost transaction
     * commits.
     */
    public override fun insertDraft(draft: DraftInfo): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterDraftInfo.insert(draft)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the whole list inside one transaction, so either every audio row is written or none
     * is. An empty list executes no statement and commits an empty transaction.
     */
    public override fun insertAudios(audios: List<AudioInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterAudioInfo.insert(audios)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same all-or-nothing insert, for tb_voice. Each element re-binds the same compiled statement,
     * which the adapter reuses for every row.
     */
    public override fun insertVoices(voices: List<VoiceDataInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterVoiceDataInfo.insert(voices)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * A clip with a null type throws during binding. setTransactionSuccessful is then skipped, so
     * clips already inserted in this call are rolled back when endTransaction runs.
     */
    public override fun insertClips(clips: List<VideoClipInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterVideoClipInfo.insert(clips)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts captions in one transaction. A caption with _id 0 gets a new key, and one with a
     * non-zero _id overwrites the caption row with that key.
     */
    public override fun insertCaptions(captions: List<CaptionInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterCaptionInfo.insert(captions)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts stickers in one transaction, with the same _key rules as the adapter above.
     */
    public override fun insertStickers(stickers: List<StickerInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterStickerInfo.insert(stickers)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts filters in one transaction. Each filter's string id is kept as given.
     */
    public override fun insertFilters(filters: List<VideoFilterInfo>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterVideoFilterInfo.insert(filters)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * handle returns the number of rows updated, and that count is discarded here. An update for a
     * draft id that is not in tb_draft therefore changes nothing and reports nothing.
     */
    public override fun updateDraft(draft: DraftInfo): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfDraftInfo.handle(draft)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Makes the given list the complete set of audios for the draft. All steps run in one outer
     * transaction: delete the draft's old audio rows, stamp each new audio with draftId, insert
     * them, and bump the draft's lastTime. Each nested call opens its own nested transaction, and
     * all of them commit together at the end. If any nested step throws, nothing from this call is
     * kept.
     */
    public override fun replaceAudios(draftId: Long, audios: List<AudioInfo>): Unit {
        // This method makes no assertNotSuspendingTransaction call of its own. deleteAudios and
        // insertAudios make that check when they are called inside this transaction.
        __db.beginTransaction()
        try {
            // Deleting first means audios dropped from the new list disappear, rather than
            // lingering beside the re-inserted ones.
            deleteAudios(draftId)
            // With an empty list, the draft's audios are only cleared: nothing is inserted and
            // lastTime is not bumped. For example, replaceAudios(5, emptyList()) removes all audio
            // rows for draft 5 but leaves tb_draft untouched.
            if (audios.isNotEmpty()) {
                for (audio in audios) {
                    // This mutates the caller's objects, so after the call every element in the
                    // list carries the new draftId.
                    audio._draftId = draftId
                }
                insertAudios(audios)
                // Runs inside the outer transaction. The new lastTime is therefore committed or
                // rolled back together with the audio rows.
                updateLastTime(draftId)
            }
            // Marks the outer transaction successful only after every nested step has returned
            // normally. If any step throws first, this line is skipped and endTransaction rolls
            // back the whole replacement.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces every voice row of the draft, using the same delete, stamp, insert and lastTime
     * steps as replaceAudios but on tb_voice. An empty list only clears the rows.
     */
    public override fun replaceVoices(draftId: Long, voiceDataInfos: List<VoiceDataInfo>): Unit {
        __db.beginTransaction()
        try {
            deleteVoices(draftId)
            if (voiceDataInfos.isNotEmpty()) {
                for (voice in voiceDataInfos) {
                    voice._draftId = draftId
                }
                insertVoices(voiceDataInfos)
                updateLastTime(draftId)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces every clip of the draft in one transaction. A null clip type anywhere in the list
     * throws, and the delete already done in this call is rolled back with everything else.
     */
    public override fun replaceClips(draftId: Long, videoClipInfos: List<VideoClipInfo>): Unit {
        __db.beginTransaction()
        try {
            deleteClips(draftId)
            if (videoClipInfos.isNotEmpty()) {
                for (clip in videoClipInfos) {
                    clip._draftId = draftId
                }
                insertClips(videoClipInfos)
                updateLastTime(draftId)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces every caption of the draft in one transaction. Captions keep whatever _id they
     * carry, so non-zero ids overwrite rows by key, and 0 produces new rows.
     */
    public override fun replaceCaptions(draftId: Long, captionInfos: List<CaptionInfo>): Unit {
        __db.beginTransaction()
        try {
            deleteCaptions(draftId)
            if (captionInfos.isNotEmpty()) {
                for (caption in captionInfos) {
                    caption._draftId = draftId
                }
                insertCaptions(captionInfos)
                updateLastTime(draftId)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces every sticker of the draft in one transaction. It bumps lastTime only when at least
     * one sticker is given.
     */
    public override fun replaceStickers(draftId: Long, stickerInfos: List<StickerInfo>): Unit {
        __db.beginTransaction()
        try {
            deleteStickers(draftId)
            if (stickerInfos.isNotEmpty()) {
                for (sticker in stickerInfos) {
                    sticker._draftId = draftId
                }
                insertStickers(stickerInfos)
                updateLastTime(draftId)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces every filter of the draft in one transaction. Because filter ids are caller-chosen
     * strings, reusing an id from another draft conflicts on the key, and OR REPLACE then
     * overwrites that row.
     */
    public override fun replaceFilters(draftId: Long, filters: List<VideoFilterInfo>): Unit {
        __db.beginTransaction()
        try {
            deleteFilters(draftId)
            if (filters.isNotEmpty()) {
                for (filter in filters) {
                    filter._draftId = draftId
                }
                insertFilters(filters)
                updateLastTime(draftId)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Removes a draft and all its content in one transaction: the six child tables are cleared
     * first, and the tb_draft row last. A failure in any step rolls back every delete made in this
     * call, so the draft is never left half-removed.
     */
    public override fun deleteDraftSnapshot(draftId: Long): Unit {
        __db.beginTransaction()
        try {
            deleteAudios(draftId)
            deleteCaptions(draftId)
            deleteFilters(draftId)
            deleteStickers(draftId)
            deleteClips(draftId)
            deleteVoices(draftId)
            // The draft row goes last, so the child rows are already gone by the time the draft
            // itself is deleted.
            deleteDraftById(draftId)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes one draft row and nothing in the child tables. deleteDraftSnapshot is the method
     * that also clears the children.
     */
    public override fun deleteDraftById(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        // Takes the shared compiled statement. The finally block below must always release it, or
        // later calls cannot reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDraftById.acquire()
        var _argIndex: Int = 1
        // The id is bound before the transaction begins. Binding does not execute anything, so
        // this order has no effect on the result.
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            // executeUpdateDelete returns the number of deleted rows, which is ignored here. An id
            // with no matching row deletes 0 rows and raises no error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Released inside finally and after endTransaction, so the statement is returned even
            // when the delete throws.
            __preparedStmtOfDeleteDraftById.release(_stmt)
        }
    }

    /**
     * Deletes all tb_audio rows for one draft. Both replaceAudios and deleteDraftSnapshot run this
     * as one step inside their own transaction.
     */
    public override fun deleteAudios(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAudios.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAudios.release(_stmt)
        }
    }

    /**
     * Deletes all tb_voice rows for one draft, with the same acquire, bind, execute and release
     * sequence as deleteAudios.
     */
    public override fun deleteVoices(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteVoices.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteVoices.release(_stmt)
        }
    }

    /**
     * Deletes all tb_video_clip rows for one draft. It is called both by replaceClips and by
     * deleteDraftSnapshot.
     */
    public override fun deleteClips(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteVideoClips.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteVideoClips.release(_stmt)
        }
    }

    /**
     * Deletes all tb_caption rows for one draft. The statement is returned to its shared holder in
     * finally, whether or not the delete succeeds.
     */
    public override fun deleteCaptions(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCaptions.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteCaptions.release(_stmt)
        }
    }

    /**
     * Deletes all tb_sticker rows for one draft, using the statement held in
     * __preparedStmtOfDeleteStickers.
     */
    public override fun deleteStickers(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteStickers.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteStickers.release(_stmt)
        }
    }

    /**
     * Deletes all tb_filter rows for one draft. It matches on _draftId, not on the filter's string
     * id.
     */
    public override fun deleteFilters(draftId: Long): Unit {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFilters.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, draftId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteFilters.release(_stmt)
        }
    }

    /**
     * Returns every draft of the user. For example, lastTime values 100, 300 and 200 come back in
     * the order 300, 200, 100. Drafts with equal lastTime come back in an order that SQL leaves
     * unspecified.
     */
    public override fun getDrafts(userId: String): List<DraftInfo> {
        // Drafts are matched on userId, newest first (as the DAO declares), so getLatestDraft finds the latest.
        val _sql: String = "SELECT * FROM tb_draft where userId=? order by lastTime desc"
        // Borrows a pooled query object sized for one argument. The finally block returns it to
        // the pool with release.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        if (userId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        // Room's check that this blocking read is not made from within a suspending transaction.
        __db.assertNotSuspendingTransaction()
        // No cursor copy and no cancellation signal are used. The cursor reads straight from
        // SQLite and must be closed, which the finally block does.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing from the result.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfLastTime: Int = getColumnIndexOrThrow(_cursor, "lastTime")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "templateId")
            // Capacity is preset to the row count, so the list does not grow during the loop. No
            // rows gives an empty list, not null.
            val _result: MutableList<DraftInfo> = ArrayList<DraftInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: DraftInfo
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpUserId: String?
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                val _tmpStatus: Int
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                val _tmpLastTime: Long
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
                val _tmpTemplateId: String?
                _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId)
                // Arguments are passed in DraftInfo's constructor order. Reordering the
                // constructor's parameters would silently swap values that share a type, such as
                // id and lastTime.
                _item = DraftInfo(_tmpId,_tmpUserId,_tmpStatus,_tmpLastTime,_tmpTemplateId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up a draft by id. updateLastTime and updateStatus both use it to read the current row
     * before writing it back.
     */
    public override fun getDraft(draftId: Long): DraftInfo? {
        val _sql: String = "SELECT * FROM tb_draft where id=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfLastTime: Int = getColumnIndexOrThrow(_cursor, "lastTime")
            val _cursorIndexOfTemplateId: Int = getColumnIndexOrThrow(_cursor, "templateId")
            val _result: DraftInfo?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpUserId: String?
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
                val _tmpStatus: Int
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                val _tmpLastTime: Long
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
                val _tmpTemplateId: String?
                _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId)
                _result = DraftInfo(_tmpId,_tmpUserId,_tmpStatus,_tmpLastTime,_tmpTemplateId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the audios of one draft. The SQL has no ORDER BY, so rows come back in whatever
     * order SQLite returns them, and the _index column is read but not used for sorting.
     */
    public override fun getAudios(draftId: Long): List<AudioInfo> {
        val _sql: String = "SELECT * FROM tb_audio where _draftId = ?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfTrimIn: Int = getColumnIndexOrThrow(_cursor, "trimIn")
            val _cursorIndexOfTrimOut: Int = getColumnIndexOrThrow(_cursor, "trimOut")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOfVolume: Int = getColumnIndexOrThrow(_cursor, "volume")
            val _cursorIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audioUrl")
            val _cursorIndexOfIsMute: Int = getColumnIndexOrThrow(_cursor, "isMute")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfAudioId: Int = getColumnIndexOrThrow(_cursor, "audioId")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOf_index: Int = getColumnIndexOrThrow(_cursor, "_index")
            val _cursorIndexOf_filePath: Int = getColumnIndexOrThrow(_cursor, "_filePath")
            val _cursorIndexOf_isLocalMusic: Int = getColumnIndexOrThrow(_cursor, "_isLocalMusic")
            val _cursorIndexOf_cover: Int = getColumnIndexOrThrow(_cursor, "_cover")
            val _cursorIndexOf_coverFilePath: Int = getColumnIndexOrThrow(_cursor, "_coverFilePath")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _result: MutableList<AudioInfo> = ArrayList<AudioInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: AudioInfo
                val __id: Int
                __id = _cursor.getInt(_cursorIndexOf_id)
                val _tmpTrimIn: Long
                _tmpTrimIn = _cursor.getLong(_cursorIndexOfTrimIn)
                val _tmpTrimOut: Long
                _tmpTrimOut = _cursor.getLong(_cursorIndexOfTrimOut)
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                val _tmpVolume: Float
                _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume)
                val _tmpAudioUrl: String?
                _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl)
                val _tmpIsMute: Int
                _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute)
                val _tmpName: String?
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpAudioId: String?
                _tmpAudioId = _cursor.getString(_cursorIndexOfAudioId)
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmp_index: Int
                _tmp_index = _cursor.getInt(_cursorIndexOf_index)
                val _tmp_filePath: String?
                _tmp_filePath = _cursor.getString(_cursorIndexOf_filePath)
                val _tmp_isLocalMusic: Boolean
                val _tmp_isLocalMusic_1: Int
                _tmp_isLocalMusic_1 = _cursor.getInt(_cursorIndexOf_isLocalMusic)
                // Any non-zero value reads as true. For example, a stored 1 gives true and a
                // stored 0 gives false.
                _tmp_isLocalMusic = _tmp_isLocalMusic_1 != 0
                val _tmp_cover: String?
                _tmp_cover = _cursor.getString(_cursorIndexOf_cover)
                val _tmp_coverFilePath: String?
                _tmp_coverFilePath = _cursor.getString(_cursorIndexOf_coverFilePath)
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                // Arguments follow AudioInfo's constructor order. Many of them are Longs (trimIn,
                // trimOut, inPoint, outPoint, duration), so a reordered constructor would compile
                // and still mix the values up.
                _item =
                    AudioInfo(__id,_tmpTrimIn,_tmpTrimOut,_tmpInPoint,_tmpOutPoint,_tmpVolume,_tmpAudioUrl,_tmpIsMute,_tmpName,_tmpDuration,_tmpAudioId,_tmpType,_tmp_index,_tmp_filePath,_tmp_isLocalMusic,_tmp_cover,_tmp_coverFilePath,_tmp_draftId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the voice rows of one draft, unordered. Every column, including both voiceSpeed and
     * _voiceSpeed, is copied into the constructor.
     */
    public override fun getVoices(draftId: Long): List<VoiceDataInfo> {
        val _sql: String = "SELECT * FROM tb_voice where _draftId=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfVoiceUuid: Int = getColumnIndexOrThrow(_cursor, "voiceUuid")
            val _cursorIndexOfCaptionUuid: Int = getColumnIndexOrThrow(_cursor, "captionUuid")
            val _cursorIndexOfTrimIn: Int = getColumnIndexOrThrow(_cursor, "trimIn")
            val _cursorIndexOfTrimOut: Int = getColumnIndexOrThrow(_cursor, "trimOut")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOfVolume: Int = getColumnIndexOrThrow(_cursor, "volume")
            val _cursorIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audioUrl")
            val _cursorIndexOfIsMute: Int = getColumnIndexOrThrow(_cursor, "isMute")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfVoiceId: Int = getColumnIndexOrThrow(_cursor, "voiceId")
            val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_cursor, "categoryId")
            val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfVoice: Int = getColumnIndexOrThrow(_cursor, "voice")
            val _cursorIndexOfVoiceSpeed: Int = getColumnIndexOrThrow(_cursor, "voiceSpeed")
            val _cursorIndexOf_voiceSpeed: Int = getColumnIndexOrThrow(_cursor, "_voiceSpeed")
            val _cursorIndexOf_index: Int = getColumnIndexOrThrow(_cursor, "_index")
            val _cursorIndexOf_filePath: Int = getColumnIndexOrThrow(_cursor, "_filePath")
            val _cursorIndexOf_name: Int = getColumnIndexOrThrow(_cursor, "_name")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _result: MutableList<VoiceDataInfo> = ArrayList<VoiceDataInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: VoiceDataInfo
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpVoiceUuid: String?
                _tmpVoiceUuid = _cursor.getString(_cursorIndexOfVoiceUuid)
                val _tmpCaptionUuid: String?
                _tmpCaptionUuid = _cursor.getString(_cursorIndexOfCaptionUuid)
                val _tmpTrimIn: Long
                _tmpTrimIn = _cursor.getLong(_cursorIndexOfTrimIn)
                val _tmpTrimOut: Long
                _tmpTrimOut = _cursor.getLong(_cursorIndexOfTrimOut)
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                val _tmpVolume: Float
                _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume)
                val _tmpAudioUrl: String?
                _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl)
                val _tmpIsMute: Int
                _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpVoiceId: String?
                _tmpVoiceId = _cursor.getString(_cursorIndexOfVoiceId)
                val _tmpCategoryId: String?
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                val _tmpText: String?
                _tmpText = _cursor.getString(_cursorIndexOfText)
                val _tmpVoice: String?
                _tmpVoice = _cursor.getString(_cursorIndexOfVoice)
                val _tmpVoiceSpeed: Float
                _tmpVoiceSpeed = _cursor.getFloat(_cursorIndexOfVoiceSpeed)
                val _tmp_voiceSpeed: Int
                _tmp_voiceSpeed = _cursor.getInt(_cursorIndexOf_voiceSpeed)
                val _tmp_index: Int
                _tmp_index = _cursor.getInt(_cursorIndexOf_index)
                val _tmp_filePath: String?
                _tmp_filePath = _cursor.getString(_cursorIndexOf_filePath)
                val _tmp_name: String?
                _tmp_name = _cursor.getString(_cursorIndexOf_name)
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                _item =
                    VoiceDataInfo(_tmpId,_tmpVoiceUuid,_tmpCaptionUuid,_tmpTrimIn,_tmpTrimOut,_tmpInPoint,_tmpOutPoint,_tmpVolume,_tmpAudioUrl,_tmpIsMute,_tmpDuration,_tmpVoiceId,_tmpCategoryId,_tmpText,_tmpVoice,_tmpVoiceSpeed,_tmp_voiceSpeed,_tmp_index,_tmp_filePath,_tmp_name,_tmp_draftId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the clips of one draft, unordered. Callers that need timeline order must sort on the
     * index field themselves.
     */
    public override fun getClips(draftId: Long): List<VideoClipInfo> {
        val _sql: String = "SELECT * FROM tb_video_clip where _draftId=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfIsEmpty: Int = getColumnIndexOrThrow(_cursor, "isEmpty")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOfClipUrl: Int = getColumnIndexOrThrow(_cursor, "clipUrl")
            val _cursorIndexOfClipsId: Int = getColumnIndexOrThrow(_cursor, "clipsId")
            val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
            val _cursorIndexOfTransition: Int = getColumnIndexOrThrow(_cursor, "transition")
            val _cursorIndexOf_filePath: Int = getColumnIndexOrThrow(_cursor, "_filePath")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _result: MutableList<VideoClipInfo> = ArrayList<VideoClipInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: VideoClipInfo
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpInt: Int
                _tmpInt = _cursor.getInt(_cursorIndexOfType)
                // Converts the stored Int back into the clip type. What the converter does with an
                // unknown number depends on VideoClipTypeConverters.
                val _tmpType = __converterVideoClipTypeConverters.toVideoClipType(_tmpInt)
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                val _tmpClipUrl: String?
                _tmpClipUrl = _cursor.getString(_cursorIndexOfClipUrl)
                val _tmpClipsId: String?
                _tmpClipsId = _cursor.getString(_cursorIndexOfClipsId)
                val _tmpIndex: Int
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
                val _tmpString: String?
                _tmpString = _cursor.getString(_cursorIndexOfTransition)
                // Rebuilds the transition from its stored text. The text may be null, and the
                // converter receives it unchanged.
                val _tmpTransition = __converterTransitionInfoConverters.fromTransitionInfo(_tmpString)
                val _tmp_filePath: String?
                _tmp_filePath = _cursor.getString(_cursorIndexOf_filePath)
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                // isEmpty is not a constructor argument, so it is read from the cursor and
                // assigned right after construction.
                _item =
                    VideoClipInfo(_tmpId,_tmpType,_tmpInPoint,_tmpOutPoint,_tmpClipUrl,_tmpClipsId,_tmpIndex,_tmpTransition,_tmp_filePath,_tmp_draftId)
                val _tmpIsEmpty: Boolean
                val _tmpIsEmpty_1: Int
                _tmpIsEmpty_1 = _cursor.getInt(_cursorIndexOfIsEmpty)
                _tmpIsEmpty = _tmpIsEmpty_1 != 0
                _item.isEmpty = _tmpIsEmpty
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the captions of one draft, unordered. Unlike the constructor-based readers, each
     * caption is built with its no-argument constructor and then filled in field by field.
     */
    public override fun getCaptions(draftId: Long): List<CaptionInfo> {
        val _sql: String = "SELECT * FROM tb_caption where _draftId=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfCaptionUuid: Int = getColumnIndexOrThrow(_cursor, "captionUuid")
            val _cursorIndexOfVoiceUuid: Int = getColumnIndexOrThrow(_cursor, "voiceUuid")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
            val _cursorIndexOfScale: Int = getColumnIndexOrThrow(_cursor, "scale")
            val _cursorIndexOfRotation: Int = getColumnIndexOrThrow(_cursor, "rotation")
            val _cursorIndexOfTranslationX: Int = getColumnIndexOrThrow(_cursor, "translationX")
            val _cursorIndexOfTranslationY: Int = getColumnIndexOrThrow(_cursor, "translationY")
            val _cursorIndexOfStyle: Int = getColumnIndexOrThrow(_cursor, "style")
            val _cursorIndexOfStyleId: Int = getColumnIndexOrThrow(_cursor, "styleId")
            val _cursorIndexOfColor: Int = getColumnIndexOrThrow(_cursor, "color")
            val _cursorIndexOfAlpha: Int = getColumnIndexOrThrow(_cursor, "alpha")
            val _cursorIndexOfBorderAlpha: Int = getColumnIndexOrThrow(_cursor, "borderAlpha")
            val _cursorIndexOfHasBorder: Int = getColumnIndexOrThrow(_cursor, "hasBorder")
            val _cursorIndexOfBorderColor: Int = getColumnIndexOrThrow(_cursor, "borderColor")
            val _cursorIndexOfBorderWidth: Int = getColumnIndexOrThrow(_cursor, "borderWidth")
            val _cursorIndexOfBold: Int = getColumnIndexOrThrow(_cursor, "bold")
            val _cursorIndexOfItalic: Int = getColumnIndexOrThrow(_cursor, "italic")
            val _cursorIndexOfShadow: Int = getColumnIndexOrThrow(_cursor, "shadow")
            val _cursorIndexOfSpacing: Int = getColumnIndexOrThrow(_cursor, "spacing")
            val _cursorIndexOfZValue: Int = getColumnIndexOrThrow(_cursor, "zValue")
            val _cursorIndexOfFontSize: Int = getColumnIndexOrThrow(_cursor, "fontSize")
            val _cursorIndexOfFontName: Int = getColumnIndexOrThrow(_cursor, "fontName")
            val _cursorIndexOfAlign: Int = getColumnIndexOrThrow(_cursor, "align")
            val _cursorIndexOfFontFilePath: Int = getColumnIndexOrThrow(_cursor, "fontFilePath")
            val _cursorIndexOfSubtitleId: Int = getColumnIndexOrThrow(_cursor, "subtitleId")
            val _cursorIndexOfSubtitlePath: Int = getColumnIndexOrThrow(_cursor, "subtitlePath")
            val _cursorIndexOf_index: Int = getColumnIndexOrThrow(_cursor, "_index")
            val _cursorIndexOfTranslation: Int = getColumnIndexOrThrow(_cursor, "translation")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _cursorIndexOf_captionStyleData: Int = getColumnIndexOrThrow(_cursor, "_captionStyleData")
            val _result: MutableList<CaptionInfo> = ArrayList<CaptionInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: CaptionInfo
                _item = CaptionInfo()
                val __id: Int
                __id = _cursor.getInt(_cursorIndexOf_id)
                _item._id = __id
                val _tmpCaptionUuid: String?
                _tmpCaptionUuid = _cursor.getString(_cursorIndexOfCaptionUuid)
                _item.captionUuid = _tmpCaptionUuid
                val _tmpVoiceUuid: String?
                _tmpVoiceUuid = _cursor.getString(_cursorIndexOfVoiceUuid)
                _item.voiceUuid = _tmpVoiceUuid
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                _item.inPoint = _tmpInPoint
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                _item.outPoint = _tmpOutPoint
                val _tmpText: String?
                _tmpText = _cursor.getString(_cursorIndexOfText)
                _item.text = _tmpText
                val _tmpScale: Float
                _tmpScale = _cursor.getFloat(_cursorIndexOfScale)
                _item.scale = _tmpScale
                val _tmpRotation: Float
                _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                _item.rotation = _tmpRotation
                val _tmpTranslationX: Float
                _tmpTranslationX = _cursor.getFloat(_cursorIndexOfTranslationX)
                _item.translationX = _tmpTranslationX
                val _tmpTranslationY: Float
                _tmpTranslationY = _cursor.getFloat(_cursorIndexOfTranslationY)
                _item.translationY = _tmpTranslationY
                val _tmpStyle: Int
                _tmpStyle = _cursor.getInt(_cursorIndexOfStyle)
                _item.style = _tmpStyle
                val _tmpStyleId: String?
                _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId)
                _item.styleId = _tmpStyleId
                val _tmpColor: String?
                _tmpColor = _cursor.getString(_cursorIndexOfColor)
                _item.color = _tmpColor
                val _tmpAlpha: Float
                _tmpAlpha = _cursor.getFloat(_cursorIndexOfAlpha)
                _item.alpha = _tmpAlpha
                val _tmpBorderAlpha: Float
                _tmpBorderAlpha = _cursor.getFloat(_cursorIndexOfBorderAlpha)
                _item.borderAlpha = _tmpBorderAlpha
                val _tmpHasBorder: Int
                _tmpHasBorder = _cursor.getInt(_cursorIndexOfHasBorder)
                _item.hasBorder = _tmpHasBorder
                val _tmpBorderColor: String?
                _tmpBorderColor = _cursor.getString(_cursorIndexOfBorderColor)
                _item.borderColor = _tmpBorderColor
                val _tmpBorderWidth: Float
                _tmpBorderWidth = _cursor.getFloat(_cursorIndexOfBorderWidth)
                _item.borderWidth = _tmpBorderWidth
                val _tmpBold: Int
                _tmpBold = _cursor.getInt(_cursorIndexOfBold)
                _item.bold = _tmpBold
                val _tmpItalic: Int
                _tmpItalic = _cursor.getInt(_cursorIndexOfItalic)
                _item.italic = _tmpItalic
                val _tmpShadow: Int
                _tmpShadow = _cursor.getInt(_cursorIndexOfShadow)
                _item.shadow = _tmpShadow
                val _tmpSpacing: Float
                _tmpSpacing = _cursor.getFloat(_cursorIndexOfSpacing)
                _item.spacing = _tmpSpacing
                val _tmpZValue: Int
                _tmpZValue = _cursor.getInt(_cursorIndexOfZValue)
                _item.zValue = _tmpZValue
                val _tmpFontSize: Float
                _tmpFontSize = _cursor.getFloat(_cursorIndexOfFontSize)
                _item.fontSize = _tmpFontSize
                val _tmpFontName: String?
                _tmpFontName = _cursor.getString(_cursorIndexOfFontName)
                _item.fontName = _tmpFontName
                val _tmpAlign: String?
                _tmpAlign = _cursor.getString(_cursorIndexOfAlign)
                _item.align = _tmpAlign
                val _tmpFontFilePath: String?
                _tmpFontFilePath = _cursor.getString(_cursorIndexOfFontFilePath)
                _item.fontFilePath = _tmpFontFilePath
                val _tmpSubtitleId: String?
                _tmpSubtitleId = _cursor.getString(_cursorIndexOfSubtitleId)
                _item.subtitleId = _tmpSubtitleId
                val _tmpSubtitlePath: String?
                _tmpSubtitlePath = _cursor.getString(_cursorIndexOfSubtitlePath)
                _item.subtitlePath = _tmpSubtitlePath
                val _tmp_index: Int
                _tmp_index = _cursor.getInt(_cursorIndexOf_index)
                _item._index = _tmp_index
                val _tmpString: String?
                _tmpString = _cursor.getString(_cursorIndexOfTranslation)
                // The translation text goes back through the PointF converter. The translationX
                // and translationY fields have already been set from their own columns.
                val _tmpTranslation = __converterPointFConverters.fromPointF(_tmpString)
                _item.translation = _tmpTranslation
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                _item._draftId = _tmp_draftId
                val _tmpString_1: String?
                _tmpString_1 = _cursor.getString(_cursorIndexOf_captionStyleData)
                // The caption style is rebuilt from the last column. The converter receives null
                // when the column is NULL.
                val _tmp_captionStyleData = __converterCaptionStyleConverters.fromCaptionStyle(_tmpString_1)
                _item._captionStyleData = _tmp_captionStyleData
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the stickers of one draft, unordered. Each sticker is created empty and then every
     * one of its 40 fields is assigned from the cursor.
     */
    public override fun getStickers(draftId: Long): List<StickerInfo> {
        val _sql: String = "SELECT * FROM tb_sticker where _draftId=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOf_key: Int = getColumnIndexOrThrow(_cursor, "_key")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfClassify: Int = getColumnIndexOrThrow(_cursor, "classify")
            val _cursorIndexOfPackageId: Int = getColumnIndexOrThrow(_cursor, "packageId")
            val _cursorIndexOfResourceId: Int = getColumnIndexOrThrow(_cursor, "resourceId")
            val _cursorIndexOfResourceName: Int = getColumnIndexOrThrow(_cursor, "resourceName")
            val _cursorIndexOfAnimationType: Int = getColumnIndexOrThrow(_cursor, "animationType")
            val _cursorIndexOfAnchorX: Int = getColumnIndexOrThrow(_cursor, "anchorX")
            val _cursorIndexOfAnchorY: Int = getColumnIndexOrThrow(_cursor, "anchorY")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOfScale: Int = getColumnIndexOrThrow(_cursor, "scale")
            val _cursorIndexOfRotation: Int = getColumnIndexOrThrow(_cursor, "rotation")
            val _cursorIndexOfTranslationX: Int = getColumnIndexOrThrow(_cursor, "translationX")
            val _cursorIndexOfTranslationY: Int = getColumnIndexOrThrow(_cursor, "translationY")
            val _cursorIndexOfZValue: Int = getColumnIndexOrThrow(_cursor, "zValue")
            val _cursorIndexOfVolume: Int = getColumnIndexOrThrow(_cursor, "volume")
            val _cursorIndexOfSilent: Int = getColumnIndexOrThrow(_cursor, "silent")
            val _cursorIndexOfHorizontalFlip: Int = getColumnIndexOrThrow(_cursor, "horizontalFlip")
            val _cursorIndexOfKeyFrame: Int = getColumnIndexOrThrow(_cursor, "keyFrame")
            val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "keyType")
            val _cursorIndexOfKeyFramesId: Int = getColumnIndexOrThrow(_cursor, "keyFramesId")
            val _cursorIndexOfKeyFramesLoop: Int = getColumnIndexOrThrow(_cursor, "keyFramesLoop")
            val _cursorIndexOfKeyFramesDuration: Int = getColumnIndexOrThrow(_cursor, "keyFramesDuration")
            val _cursorIndexOfMiniAtomicId: Int = getColumnIndexOrThrow(_cursor, "miniAtomicId")
            val _cursorIndexOfMiniEffect: Int = getColumnIndexOrThrow(_cursor, "miniEffect")
            val _cursorIndexOfMiniEffectLoop: Int = getColumnIndexOrThrow(_cursor, "miniEffectLoop")
            val _cursorIndexOfReastomId: Int = getColumnIndexOrThrow(_cursor, "reastomId")
            val _cursorIndexOfEffectPath: Int = getColumnIndexOrThrow(_cursor, "effectPath")
            val _cursorIndexOfMaterialId: Int = getColumnIndexOrThrow(_cursor, "materialId")
            val _cursorIndexOfEnterDuration: Int = getColumnIndexOrThrow(_cursor, "enterDuration")
            val _cursorIndexOfUploadCaf: Int = getColumnIndexOrThrow(_cursor, "uploadCaf")
            val _cursorIndexOf_isTempData: Int = getColumnIndexOrThrow(_cursor, "_isTempData")
            val _cursorIndexOf_filePath: Int = getColumnIndexOrThrow(_cursor, "_filePath")
            val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
            val _cursorIndexOfTranslation: Int = getColumnIndexOrThrow(_cursor, "translation")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _cursorIndexOf_needUpload: Int = getColumnIndexOrThrow(_cursor, "_needUpload")
            val _result: MutableList<StickerInfo> = ArrayList<StickerInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: StickerInfo
                _item = StickerInfo()
                val __key: Int
                __key = _cursor.getInt(_cursorIndexOf_key)
                _item._key = __key
                val _tmpId: String?
                _tmpId = _cursor.getString(_cursorIndexOfId)
                _item.id = _tmpId
                val _tmpUuid: String?
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                _item.uuid = _tmpUuid
                val _tmpPath: String?
                _tmpPath = _cursor.getString(_cursorIndexOfPath)
                _item.path = _tmpPath
                val _tmpClassify: String?
                _tmpClassify = _cursor.getString(_cursorIndexOfClassify)
                _item.classify = _tmpClassify
                val _tmpPackageId: String?
                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId)
                _item.packageId = _tmpPackageId
                val _tmpResourceId: String?
                _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId)
                _item.resourceId = _tmpResourceId
                val _tmpResourceName: String?
                _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName)
                _item.resourceName = _tmpResourceName
                val _tmpAnimationType: String?
                _tmpAnimationType = _cursor.getString(_cursorIndexOfAnimationType)
                _item.animationType = _tmpAnimationType
                val _tmpAnchorX: Int
                _tmpAnchorX = _cursor.getInt(_cursorIndexOfAnchorX)
                _item.anchorX = _tmpAnchorX
                val _tmpAnchorY: Int
                _tmpAnchorY = _cursor.getInt(_cursorIndexOfAnchorY)
                _item.anchorY = _tmpAnchorY
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                _item.inPoint = _tmpInPoint
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                _item.outPoint = _tmpOutPoint
                val _tmpScale: Float
                _tmpScale = _cursor.getFloat(_cursorIndexOfScale)
                _item.scale = _tmpScale
                val _tmpRotation: Float
                _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                _item.rotation = _tmpRotation
                val _tmpTranslationX: Float
                _tmpTranslationX = _cursor.getFloat(_cursorIndexOfTranslationX)
                _item.translationX = _tmpTranslationX
                val _tmpTranslationY: Float
                _tmpTranslationY = _cursor.getFloat(_cursorIndexOfTranslationY)
                _item.translationY = _tmpTranslationY
                // The sticker zValue is read back as a Float, matching the bindDouble used when
                // writing.
                val _tmpZValue: Float
                _tmpZValue = _cursor.getFloat(_cursorIndexOfZValue)
                _item.zValue = _tmpZValue
                val _tmpVolume: Float
                _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume)
                _item.volume = _tmpVolume
                val _tmpSilent: Int
                _tmpSilent = _cursor.getInt(_cursorIndexOfSilent)
                _item.silent = _tmpSilent
                val _tmpHorizontalFlip: Int
                _tmpHorizontalFlip = _cursor.getInt(_cursorIndexOfHorizontalFlip)
                _item.horizontalFlip = _tmpHorizontalFlip
                val _tmpString: String?
                _tmpString = _cursor.getString(_cursorIndexOfKeyFrame)
                // Rebuilds the key-frame object from its stored text, using the same converter
                // that wrote it.
                val _tmpKeyFrame = __converterStickerKeyFrameConverters.fromStickerKeyFrameInfo(_tmpString)
                _item.keyFrame = _tmpKeyFrame
                val _tmpKeyType: Int
                _tmpKeyType = _cursor.getInt(_cursorIndexOfKeyType)
                _item.keyType = _tmpKeyType
                val _tmpKeyFramesId: String?
                _tmpKeyFramesId = _cursor.getString(_cursorIndexOfKeyFramesId)
                _item.keyFramesId = _tmpKeyFramesId
                val _tmpKeyFramesLoop: Int
                _tmpKeyFramesLoop = _cursor.getInt(_cursorIndexOfKeyFramesLoop)
                _item.keyFramesLoop = _tmpKeyFramesLoop
                val _tmpKeyFramesDuration: Long
                _tmpKeyFramesDuration = _cursor.getLong(_cursorIndexOfKeyFramesDuration)
                _item.keyFramesDuration = _tmpKeyFramesDuration
                val _tmpMiniAtomicId: String?
                _tmpMiniAtomicId = _cursor.getString(_cursorIndexOfMiniAtomicId)
                _item.miniAtomicId = _tmpMiniAtomicId
                val _tmpMiniEffect: Int
                _tmpMiniEffect = _cursor.getInt(_cursorIndexOfMiniEffect)
                _item.miniEffect = _tmpMiniEffect
                val _tmpMiniEffectLoop: Int
                _tmpMiniEffectLoop = _cursor.getInt(_cursorIndexOfMiniEffectLoop)
                _item.miniEffectLoop = _tmpMiniEffectLoop
                val _tmpReastomId: String?
                _tmpReastomId = _cursor.getString(_cursorIndexOfReastomId)
                _item.reastomId = _tmpReastomId
                val _tmpEffectPath: String?
                _tmpEffectPath = _cursor.getString(_cursorIndexOfEffectPath)
                _item.effectPath = _tmpEffectPath
                val _tmpMaterialId: String?
                _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId)
                _item.materialId = _tmpMaterialId
                val _tmpEnterDuration: Long
                _tmpEnterDuration = _cursor.getLong(_cursorIndexOfEnterDuration)
                _item.enterDuration = _tmpEnterDuration
                val _tmpUploadCaf: Long
                _tmpUploadCaf = _cursor.getLong(_cursorIndexOfUploadCaf)
                _item.uploadCaf = _tmpUploadCaf
                val _tmp_isTempData: Boolean
                val _tmp_isTempData_1: Int
                _tmp_isTempData_1 = _cursor.getInt(_cursorIndexOf_isTempData)
                _tmp_isTempData = _tmp_isTempData_1 != 0
                _item._isTempData = _tmp_isTempData
                val _tmp_filePath: String?
                _tmp_filePath = _cursor.getString(_cursorIndexOf_filePath)
                _item._filePath = _tmp_filePath
                val _tmpIndex: Int
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
                _item.index = _tmpIndex
                val _tmpString_1: String?
                _tmpString_1 = _cursor.getString(_cursorIndexOfTranslation)
                val _tmpTranslation = __converterPointFConverters.fromPointF(_tmpString_1)
                _item.translation = _tmpTranslation
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                _item._draftId = _tmp_draftId
                val _tmp_needUpload: Boolean
                val _tmp_needUpload_1: Int
                _tmp_needUpload_1 = _cursor.getInt(_cursorIndexOf_needUpload)
                // A stored 1 gives true and 0 gives false. Any other non-zero value also gives
                // true.
                _tmp_needUpload = _tmp_needUpload_1 != 0
                _item._needUpload = _tmp_needUpload
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the filters of one draft, unordered. The string ids are returned exactly as stored.
     */
    public override fun getFilters(draftId: Long): List<VideoFilterInfo> {
        val _sql: String = "SELECT * FROM tb_filter where _draftId=?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, draftId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfFilterUuid: Int = getColumnIndexOrThrow(_cursor, "filterUuid")
            val _cursorIndexOfFilterFilePath: Int = getColumnIndexOrThrow(_cursor, "filterFilePath")
            val _cursorIndexOfFilterClassifyId: Int = getColumnIndexOrThrow(_cursor, "filterClassifyId")
            val _cursorIndexOfFilterId: Int = getColumnIndexOrThrow(_cursor, "filterId")
            val _cursorIndexOfFilterName: Int = getColumnIndexOrThrow(_cursor, "filterName")
            val _cursorIndexOfInPoint: Int = getColumnIndexOrThrow(_cursor, "inPoint")
            val _cursorIndexOfOutPoint: Int = getColumnIndexOrThrow(_cursor, "outPoint")
            val _cursorIndexOf_isTempData: Int = getColumnIndexOrThrow(_cursor, "_isTempData")
            val _cursorIndexOf_draftId: Int = getColumnIndexOrThrow(_cursor, "_draftId")
            val _result: MutableList<VideoFilterInfo> = ArrayList<VideoFilterInfo>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: VideoFilterInfo
                val _tmpId: String?
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpFilterUuid: String?
                _tmpFilterUuid = _cursor.getString(_cursorIndexOfFilterUuid)
                val _tmpFilterFilePath: String?
                _tmpFilterFilePath = _cursor.getString(_cursorIndexOfFilterFilePath)
                val _tmpFilterClassifyId: String?
                _tmpFilterClassifyId = _cursor.getString(_cursorIndexOfFilterClassifyId)
                val _tmpFilterId: String?
                _tmpFilterId = _cursor.getString(_cursorIndexOfFilterId)
                val _tmpFilterName: String?
                _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName)
                val _tmpInPoint: Long
                _tmpInPoint = _cursor.getLong(_cursorIndexOfInPoint)
                val _tmpOutPoint: Long
                _tmpOutPoint = _cursor.getLong(_cursorIndexOfOutPoint)
                val _tmp_isTempData: Boolean
                val _tmp_isTempData_1: Int
                _tmp_isTempData_1 = _cursor.getInt(_cursorIndexOf_isTempData)
                _tmp_isTempData = _tmp_isTempData_1 != 0
                val _tmp_draftId: Long
                _tmp_draftId = _cursor.getLong(_cursorIndexOf_draftId)
                _item =
                    VideoFilterInfo(_tmpId,_tmpFilterUuid,_tmpFilterFilePath,_tmpFilterClassifyId,_tmpFilterId,_tmpFilterName,_tmpInPoint,_tmpOutPoint,_tmp_isTempData,_tmp_draftId)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Stamps the draft with the current time. It reads the draft, sets lastTime to the current
     * epoch milliseconds, and writes every column back through updateDraft. When called from a
     * replace method, it runs inside that method's transaction.
     */
    public fun updateLastTime(draftId: Long): Unit {
        // No draft with this id means nothing to stamp: the method returns silently and raises no
        // error.
        val draft = getDraft(draftId) ?: return
        // The wall-clock time in milliseconds. getDrafts sorts on this value, so the most recently
        // changed draft moves to the front. For example, stamping a draft at 1500 ahead of another
        // stamped at 1200 makes it the one getLatestDraft returns.
        draft.lastTime = System.currentTimeMillis()
        // Writes back all five columns as they were read, with only lastTime changed.
        updateDraft(draft)
    }

    /**
     * Changes a draft's status with the same read, modify, write pattern as updateLastTime. An
     * unknown id does nothing. The read and the write are separate calls and are not wrapped
     * together in a transaction here.
     */
    public override fun updateStatus(draftId: Long, status: Int): Unit {
        val draft = getDraft(draftId) ?: return
        draft.status = status
        updateDraft(draft)
    }

    /**
     * Returns the current user's most recently stamped draft, or null when that user has no
     * drafts.
     */
    public override fun getLatestDraft(): DraftInfo? {
        // The user id comes from UserSettings, so the result follows whichever user is stored
        // there at the time of the call.
        val userId = UserSettings.getUserId()
        val drafts = getDrafts(userId)
        if (drafts.isEmpty()) {
            return null
        }
        // getDrafts sorts by lastTime in descending order, so index 0 is the draft with the
        // highest lastTime. If two drafts share that value, which of them comes first is not
        // defined by the query.
        return drafts[0]
    }

}
