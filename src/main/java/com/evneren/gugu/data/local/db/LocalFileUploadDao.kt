/*
 * Room DAO for LocalFileUpload rows. insert replaces any row with the same primary key, getAll
 * reads every row, and deleteById removes the rows whose storageId matches.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evneren.gugu.data.model.short_video.LocalFileUpload

@Dao
interface LocalFileUploadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localFileUpload: LocalFileUpload)

    @Query("select * from LocalFileUpload")
    fun getAll(): List<LocalFileUpload>

    @Query("delete from LocalFileUpload where storageId = :id")
    fun deleteById(id: String)
}
