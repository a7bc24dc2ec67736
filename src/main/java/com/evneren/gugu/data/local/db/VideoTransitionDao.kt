/*
 * Stores transitions in t_video_transition and records their category membership in
 * t_transition_ref, which links category_id to transition_uuid. Category reads and deletes find
 * transitions through the ref table in a subquery. replaceTransitions deletes a category's
 * transitions and refs and then appends the new list with fresh refs, all in one transaction.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.evneren.gugu.data.model.short_video.CategoryTransitionRef
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import io.reactivex.Observable

@Dao
interface VideoTransitionDao {

    @Query("Select * From t_video_transition Where uuid in(Select transition_uuid From t_transition_ref Where category_id = :categoryId)")
    fun getTransitions(categoryId: String): Observable<List<VideoTransitionVal>>

    @Query("Select * From t_video_transition Where uuid in (:ids)")
    fun getTransitionsByIds(ids: List<String>): List<VideoTransitionVal>

    @Insert
    fun insertTransitions(movieObjList: List<VideoTransitionVal>)

    /**
     * Deletes every transition that the category's refs point to.
     */
    @Query("delete from t_video_transition where uuid in(Select transition_uuid From t_transition_ref Where category_id = :categoryId)")
    fun deleteTransitionsOf(categoryId: String)

    @Insert
    fun insertCategoryRefs(refs: List<CategoryTransitionRef>)

    @Query("delete from t_transition_ref where category_id = :categoryId")
    fun deleteRefsOf(categoryId: String)

    /**
     * Writes the download state of the transitions with this uuid.
     */
    @Query("update t_video_transition set hasDownload = :status where uuid = :categoryId")
    fun updateStatus(categoryId: String, status: Int)

    /**
     * Each ref links the category to the transition's transitionId. The inserts are plain, so a
     * uuid already stored throws and rolls back the transaction.
     */
    @Transaction
    fun appendTransitions(categoryId: String, transitions: List<VideoTransitionVal>) {
        insertTransitions(transitions)
        insertCategoryRefs(transitions.map { CategoryTransitionRef(categoryId = categoryId, transitionId = it.transitionId) })
    }

    @Transaction
    fun replaceTransitions(categoryId: String, transitions: List<VideoTransitionVal>) {
        // Room nests these calls inside this transaction, so a failed append also undoes the
        // delete.
        deleteByCategory(categoryId)
        appendTransitions(categoryId, transitions)
    }

    @Transaction
    fun deleteByCategory(categoryId: String) {
        // 先删除转场，再删除关联，子查询依赖关联表
        deleteTransitionsOf(categoryId)
        // If the refs were deleted first, the subquery in deleteTransitionsOf would match nothing
        // and the transitions would stay.
        deleteRefsOf(categoryId)
    }

    @Query("delete from t_video_transition_category")
    fun deleteAll()
}
