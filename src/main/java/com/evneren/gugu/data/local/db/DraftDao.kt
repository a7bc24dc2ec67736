/*
 * Room DAO for drafts and their child rows. The draft itself is stored in tb_draft. Clips, voices
 * and audios point to it through draftId, while stickers, filters and captions point to it through
 * videoDraftId. Each replace method swaps one child list for a new one, and deleteDraft removes a
 * draft with all its children, each in a single transaction. Child reads are sorted by their index
 * column where the query names one.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo

@Dao
interface DraftDao {

    /**
     * REPLACE means that inserting a draft whose primary key already exists removes the old row
     * and inserts the new one instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDraft(draft: DraftInfo)

    /**
     * A plain Insert uses the ABORT strategy, so a child row whose key is already stored throws.
     * The replace methods delete the draft's rows first to avoid this.
     */
    @Insert
    fun insertClips(clips: List<VideoClipInfo>)

    @Insert
    fun insertVoices(voices: List<VoiceDataInfo>)

    @Insert
    fun insertAudios(audios: List<AudioInfo>)

    @Insert
    fun insertFilters(videoFilters: List<VideoFilterInfo>)

    @Insert
    fun insertStickers(stickerInfo: List<StickerInfo>)

    @Insert
    fun insertCaptions(caption: List<CaptionInfo>)

    @Query("delete from tb_video_clip where draftId = :draftId")
    fun deleteClips(draftId: Long)

    @Query("delete from tb_voice where draftId = :draftId")
    fun deleteVoices(draftId: Long)

    @Query("delete from tb_audio where draftId = :draftId")
    fun deleteAudios(draftId: Long)

    /**
     * Stickers, filters and captions link to the draft through videoDraftId, so their delete and
     * select queries filter on that column.
     */
    @Query("delete from tb_sticker where videoDraftId = :draftId")
    fun deleteStickers(draftId: Long)

    @Query("delete from tb_filter where videoDraftId = :draftId")
    fun deleteFilters(draftId: Long)

    @Query("delete from tb_caption where videoDraftId = :draftId")
    fun deleteCaptions(draftId: Long)

    /**
     * Returns only this user's drafts, newest time first.
     */
    @Query("select * from tb_draft where userId = :userId order by time desc")
    fun getDrafts(userId: String): List<DraftInfo>

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from tb_draft where id = :draftId")
    fun getDraft(draftId: Long): DraftInfo?

    @Query("select * from tb_voice where draftId = :draftId order by voiceIndex asc")
    fun getVoices(draftId: Long): List<VoiceDataInfo>

    /**
     * Sorted by audioIndex, so the list comes back in its stored order.
     */
    @Query("select * from tb_audio where draftId = :draftId order by audioIndex asc")
    fun getAudios(draftId: Long): List<AudioInfo>

    @Query("select * from tb_video_clip where draftId = :draftId order by clipIndex asc")
    fun getClips(draftId: Long): List<VideoClipInfo>

    /**
     * This query has no ORDER BY, so it does not fix the order of the rows.
     */
    @Query("select * from tb_sticker where videoDraftId = :draftId")
    fun getStickers(draftId: Long): List<StickerInfo>

    @Query("select * from tb_caption where videoDraftId = :draftId")
    fun getCaptions(draftId: Long): List<CaptionInfo>

    @Query("select * from tb_filter where videoDraftId = :draftId")
    fun getFilters(draftId: Long): List<VideoFilterInfo>

    /**
     * Changes only the status column; if the id is unknown, no row changes.
     */
    @Query("update tb_draft set status = :status where id = :id")
    fun updateStatus(id: Long, status: Int)

    /**
     * Removes only the tb_draft row. Child rows stay unless deleteDraft is used.
     */
    @Query("delete from tb_draft where id = :id")
    fun deleteDraftById(id: Long)

    /**
     * Runs the same delete as deleteDraftById.
     */
    @Query("delete from tb_draft where id = :id")
    fun deleteDraftSnapshot(id: Long)

    /**
     * The delete and the insert share one transaction, so a failing insert rolls back the delete.
     * Rows are stored with the draft id they already carry, because this method does not set it.
     * Example: draft 7 holds captions A and B; replaceCaptions(7, [C]) leaves only C, and an empty
     * list just clears the captions.
     */
    @Transaction
    fun replaceCaptions(draftId: Long, caption: List<CaptionInfo>) {
        deleteCaptions(draftId)
        insertCaptions(caption)
    }

    @Transaction
    fun replaceStickers(draftId: Long, stickerInfo: List<StickerInfo>) {
        deleteStickers(draftId)
        insertStickers(stickerInfo)
    }

    @Transaction
    fun replaceFilters(draftId: Long, videoFilters: List<VideoFilterInfo>) {
        deleteFilters(draftId)
        insertFilters(videoFilters)
    }

    @Transaction
    fun replaceAudios(draftId: Long, audios: List<AudioInfo>) {
        deleteAudios(draftId)
        insertAudios(audios)
    }

    @Transaction
    fun replaceVoices(draftId: Long, voices: List<VoiceDataInfo>) {
        deleteVoices(draftId)
        insertVoices(voices)
    }

    @Transaction
    fun replaceClips(draftId: Long, clips: List<VideoClipInfo>) {
        deleteClips(draftId)
        insertClips(clips)
    }

    /**
     * Removes the draft row and all six child lists in one transaction. An id with no rows deletes
     * nothing and does not throw.
     */
    @Transaction
    fun deleteDraft(draftId: Long) {
        deleteDraftById(draftId)
        deleteClips(draftId)
        deleteVoices(draftId)
        deleteAudios(draftId)
        deleteCaptions(draftId)
        deleteStickers(draftId)
        deleteFilters(draftId)
    }

    /**
     * Update matches on the primary key, so a draft that was never inserted changes no row, unlike
     * insertDraft.
     */
    @Update
    fun updateDraft(draft: DraftInfo)

    /**
     * Looks across all users, unlike getDrafts; returns null when tb_draft is empty.
     */
    @Query("select * from tb_draft order by time desc limit 1")
    fun getLatestDraft(): DraftInfo?
}
