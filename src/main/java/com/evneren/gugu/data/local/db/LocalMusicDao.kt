/*
 * Room DAO that stores LocalMusic rows, replacing any row with the same primary key, and reads the
 * rows whose musicId is in a given list; ids not in the table are skipped.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evneren.gugu.data.model.short_video.LocalMusic

@Dao
interface LocalMusicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localMusic: LocalMusic)

    @Query("select * from LocalMusic where musicId in(:ids)")
    fun getByIds(ids: List<Int>): List<LocalMusic>
}
