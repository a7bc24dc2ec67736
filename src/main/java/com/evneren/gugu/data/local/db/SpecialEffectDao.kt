/*
 * Room DAO for special effects kept in t_special_effect, grouped by category_id, each with a
 * download_status. replaceEffects rewrites a whole category but keeps the status of effects
 * already known. First syncDownloadStatus copies the stored statuses onto the incoming objects;
 * then the category's old rows are deleted and the new ones inserted, all in one transaction.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.SpecialEffectDownloadStatus
import io.reactivex.Observable

@Dao
@JvmSuppressWildcards
interface SpecialEffectDao {

    @Query("select * from t_special_effect where category_id = :categoryId")
    fun getEffects(categoryId: String): Observable<List<SpecialEffect>>

    @Query("select * from t_special_effect where effect_uuid in (:uuids)")
    fun getByUuids(uuids: List<String>): List<SpecialEffect>

    @Insert
    fun insertAll(effects: List<SpecialEffect>)

    @Query("update t_special_effect set download_status = :status where effect_uuid = :uuid")
    fun updateDownloadStatus(uuid: String, status: SpecialEffectDownloadStatus)

    /**
     * Changes the status only while it still equals expected. When two callers race, the second
     * one's update matches no row.
     */
    @Query("update t_special_effect set download_status = :target where effect_uuid = :uuid and download_status = :expected")
    fun compareAndSetStatus(uuid: String,
                            expected: SpecialEffectDownloadStatus,
                            target: SpecialEffectDownloadStatus)

    @Transaction
    fun replaceEffects(categoryId: String, effects: List<SpecialEffect>) {
        // This step must come before deleteByCategoryId, or the stored statuses would be gone.
        // Example: A is stored as downloaded and A and B arrive; A is inserted as downloaded and B
        // keeps the status it arrived with.
        syncDownloadStatus(effects)
        deleteByCategoryId(categoryId)
        insertAll(effects)
    }

    @Query("delete from t_special_effect where category_id = :categoryId")
    fun deleteByCategoryId(categoryId: String)

    /**
     * Keeps the stored download states of these effects, then stores them.
     */
    fun updateAll(effects: List<SpecialEffect>)

    /**
     * 把数据库中已有记录的下载状态同步到传入的列表中，没有记录的保持不变
     */
    fun syncDownloadStatus(list: List<SpecialEffect>) {
        // One query fetches all stored matches, which are then keyed by uuid. The passed objects
        // are changed in place.
        val idList = list.map(SpecialEffect::effectUuid)
        val map = getByUuids(idList).associateBy(SpecialEffect::effectUuid)
        list.map { it to map[it.effectUuid] }
            .forEach { pair -> pair.second?.let { pair.first.downloadStatus = it.downloadStatus } }
    }

    companion object
}
