/*
 * Room DAO for transition categories in t_video_transition_category. Categories are read as an
 * Observable and written by insert-or-replace or by update. selectCategory marks a single category
 * as selected, and deleteAllRefs clears t_transition_category_ref.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import io.reactivex.Observable

@Dao
interface VideoTransitionCategoryDao {

    /**
     * Matches rows by primary key and returns how many rows were updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCategories(movieCategoryOriginList: List<VideoTransitionCategoryVal>): Int

    @Query("SELECT * FROM t_video_transition_category")
    fun getCategories(): Observable<List<VideoTransitionCategoryVal>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(labelMovieList: List<VideoTransitionCategoryVal>)

    @Query("delete from t_video_transition_category where id = :id")
    fun deleteCategoryById(id: String)

    /**
     * Runs the same delete as deleteCategoryById.
     */
    @Query("delete from t_video_transition_category where id = :id")
    fun removeCategory(id: String)

    /**
     * (id = :id) gives 1 for the matching row and 0 for all others, so a single statement sets one
     * flag and clears the rest; an unknown id clears them all.
     */
    @Query("update t_video_transition_category set isSelect = (id = :id)")
    fun selectCategory(id: String)

    @Query("delete from t_video_transition_category")
    fun deleteAll()

    @Query("delete from t_transition_category_ref")
    fun deleteAllRefs()
}
