/*
 * Stores dynamic effects in t_dynamic_effect and records which categories they belong to in
 * t_dynamic_effect_category_ref, which links effect_uuid to category_id. Category reads reach the
 * effects through the ref table in a subquery, and getEffects returns an Observable that Room
 * re-emits when these tables change. appendEffects, replaceEffects and insert each write effects
 * and refs together inside one transaction. Interlude effects live in their own table and have
 * separate insert and read calls.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.DynamicEffectCategoryRef
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import io.reactivex.Observable

@Dao
interface DynamicEffectDao {

    @Insert
    fun insertCategoryRefs(refs: List<DynamicEffectCategoryRef>)

    @Query("delete from t_dynamic_effect_category_ref")
    fun deleteAll()

    /**
     * Removes only the refs; the effect rows stay in t_dynamic_effect.
     */
    @Query("delete from t_dynamic_effect_category_ref where category_id = :categoryId")
    fun deleteByCategory(categoryId: String)

    @Query("Select * From t_dynamic_effect Where effect_uuid in(Select effect_uuid From t_dynamic_effect_category_ref Where category_id = :categoryId)")
    fun getEffects(categoryId: String): Observable<List<DynamicEffect>>

    @Query("Select * From t_dynamic_effect where effect_uuid in(:ids)")
    fun getEffectsByIds(ids: List<String>): List<DynamicEffect>

    @Insert
    fun insertAll(effects: List<DynamicEffect>)

    /**
     * REPLACE makes an interlude effect with a key already stored overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateInterludeEffects(effects: List<InterludeEffect>)

    @Insert
    fun insertInterludeEffects(effects: List<InterludeEffect>)

    @Query("Select * From t_interlude_effect")
    fun getInterludeEffects(): Observable<List<InterludeEffect>>

    @Delete
    fun deleteEffects(effects: List<DynamicEffect>)

    /**
     * Each ref takes the effect's id as effectId, which is how getEffects(categoryId) later finds
     * the effect. Both inserts are plain, so an effect already stored throws and rolls back the
     * whole transaction.
     */
    @Transaction
    fun appendEffects(categoryId: String, effects: List<DynamicEffect>) {
        insertAll(effects)
        insertCategoryRefs(effects.map {
            DynamicEffectCategoryRef(
                categoryId = categoryId,
                effectId = it.id
            )
        })
    }

    @Transaction
    fun replaceEffects(categoryId: String, effects: List<DynamicEffect>) {
        // blockingFirst takes the current list on the calling thread, inside the transaction.
        // Those effect rows are deleted before the new list is appended.
        val oldEffects = getEffects(categoryId).blockingFirst()
        deleteEffects(oldEffects)
        appendEffects(categoryId, effects)
    }

    @Transaction
    fun insert(effect: DynamicEffect) {
        // The category comes from the effect's own packageId, not from an argument.
        val refs = listOf(effect).map {
            DynamicEffectCategoryRef(
                categoryId = it.packageId,
                effectId = it.id
            )
        }
        insertCategoryRefs(refs)
        insertAll(listOf(effect))
    }

}
