/*
 * Storage contract for music categories: implementers supply save, clear and an Observable read,
 * and a default update method combines the first two.
 */
package com.evneren.gugu.data.model.short_video

import io.reactivex.Observable

interface MusicCategoryDao {

    /**
     * Clears first so the stored rows end up exactly the given list; returns its size, so an empty
     * list yields 0 and empty storage.
     */
    fun updateAllMusicCategory(categoryList: MutableList<MusicCategory>):Int{
        clearMusicCategory()
        saveAllMusicCategory(categoryList)
        return categoryList.size
    }

    fun saveAllMusicCategory(musicCategoryList: MutableList<MusicCategory>)

    fun clearMusicCategory()

    fun getAllMusicCategory(): Observable<MutableList<MusicCategory>>

}
