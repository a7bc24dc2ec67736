/*
 * Caches music entries in Room. The music table holds one row per track, and the category,
 * recommend and search reference tables record which track ids belong to each list. Reads join a
 * reference table to music and return an Observable list. Each save first merges the tracks into
 * music, keeping any stored downloadState, and then writes the matching references. The update
 * methods clear a list's references before saving, so the list is replaced rather than extended.
 */
package com.evneren.gugu.data.model.short_video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Observable

@Dao
interface ShortMusicDao {
    @Query("SELECT * FROM music")
    fun getAllShortMusic(): Observable<MutableList<ShortMusic>>

    /**
     * Returns only rows whose id appears in the list; ids with no stored row are simply absent
     * from the result.
     */
    @Query("SELECT * FROM music WHERE id IN (:musicList)")
    fun findShortMusicListById(musicList: MutableList<String>): MutableList<ShortMusic>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllShortMusic(shortMusicList: MutableList<ShortMusic>)

    @Query("delete from music")
    fun clearShortMusic()

    @Update
    fun updateAllShortMusic(shortMusicList: MutableList<ShortMusic>)

    @Update
    fun updateMusic(music: ShortMusic)

    /**
     * LEFT JOIN keeps a reference even when its track row is missing. Higher topFlag values sort
     * first, and ties are ordered by rowId ascending.
     */
    @Query("SELECT * FROM CategoryMusicRef LEFT JOIN music ON CategoryMusicRef.musicId = music.id WHERE CategoryMusicRef.tagId == :categoryId ORDER BY CategoryMusicRef.topFlag DESC, CategoryMusicRef.rowId ASC")
    fun getAllMusicListByCategory(categoryId: String): Observable<MutableList<ShortMusic>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllCategoryMusicListRef(categoryMusicRefList: MutableList<CategoryMusicRef>)

    @Query("delete from CategoryMusicRef where CategoryMusicRef.tagId == :categoryId")
    fun clearCategoryMusicRefList(categoryId: String)

    @Query("SELECT * FROM RecommendMusicRef LEFT JOIN music ON RecommendMusicRef.musicId = music.id ORDER BY RecommendMusicRef.rowId")
    fun getAllRecommendMusic(): Observable<MutableList<ShortMusic>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRecommendMusicRefList(musicList: MutableList<RecommendMusicRef>)

    @Query("delete from RecommendMusicRef")
    fun clearRecommendMusicRefList()

    @Query("SELECT * FROM SearchMusicRef LEFT JOIN music ON SearchMusicRef.music_id = music.id where SearchMusicRef.keyWord == :keyWord ORDER BY SearchMusicRef.rowId")
    fun getSearchMusicList(keyWord: String): Observable<MutableList<ShortMusic>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllSearchMusicRefList(searchMusicRefList: MutableList<SearchMusicRef>)

    @Query("delete from SearchMusicRef where SearchMusicRef.keyWord == :keyWord")
    fun clearSearchMusicRefList(keyWord: String)

    /**
     * Removes the references of every keyword except the given one, so only that keyword's results
     * stay cached.
     */
    @Query("delete from SearchMusicRef where SearchMusicRef.keyWord != :keyWord")
    fun clearSearchMusicRefExclude(keyWord: String)

    /**
     * Tracks are stored before their references. Each track then gets a RecommendMusicRef that
     * carries only its id.
     */
    fun saveRecommendMusicList(musicList: MutableList<ShortMusic>) {
        keepDownLoadStateAndSaveShortMusicList(musicList)
        saveRecommendMusicRefList(musicList.map {
            RecommendMusicRef(musicId = it.id)
        }.toMutableList())
    }

    fun saveAllCategoryMusicList(categoryId: String, musicList: MutableList<ShortMusic>) {
        // 1.保存全部数据
        keepDownLoadStateAndSaveShortMusicList(musicList)
        //2.保存关系
        saveAllCategoryMusicListRef(musicList.map {
            CategoryMusicRef(categoryId = categoryId, music_id = it.id)
        }.toMutableList())
    }

    fun saveAllSearchMusicList(keyWord: String, musicList: MutableList<ShortMusic>) {
        keepDownLoadStateAndSaveShortMusicList(musicList)
        saveAllSearchMusicRefList(musicList.map {
            SearchMusicRef(keyWord = keyWord, music_id = it.id)
        }.toMutableList())
    }

    /**
     * Clearing first makes the category hold exactly the new list. Without it, references from an
     * earlier save would stay mixed into the query result.
     */
    fun updateAllCategoryMusicList(categoryId: String, musicList: MutableList<ShortMusic>) {
        clearCategoryMusicRefList(categoryId)
        saveAllCategoryMusicList(categoryId, musicList)
    }

    fun updateAllRecommendMusicList(musicList: MutableList<ShortMusic>) {
        clearRecommendMusicRefList()
        saveRecommendMusicList(musicList)
    }

    fun updateAllSearchMusicList(keyWord: String, musicList: MutableList<ShortMusic>) {
        clearSearchMusicRefList(keyWord)
        saveAllSearchMusicList(keyWord, musicList)
    }

    /**
     * Example: incoming tracks a and b, where a is already stored with downloadState S. Track a
     * takes S and is updated, and b is inserted. A track with a null id is left out of the lookup,
     * so it is inserted.
     */
    private fun keepDownLoadStateAndSaveShortMusicList(musicList: MutableList<ShortMusic>) {
        val localListMap = findShortMusicListById(musicList.mapNotNull {
            it.id
        }.toMutableList()).associateBy { it.id }

        val shortMusicNeedUpdate = mutableListOf<ShortMusic>()
        val shortMusicNeedAdd = mutableListOf<ShortMusic>()

        musicList.forEach {
            // apply returns the stored row, so the elvis branch runs only when no stored row
            // exists.
            localListMap[it.id]?.apply {
                it.downloadState = this.downloadState  //保存下载部分
                shortMusicNeedUpdate.add(it)
            } ?: shortMusicNeedAdd.add(it)
        }
        updateAllShortMusic(shortMusicNeedUpdate)
        saveAllShortMusic(shortMusicNeedAdd)
    }
}
