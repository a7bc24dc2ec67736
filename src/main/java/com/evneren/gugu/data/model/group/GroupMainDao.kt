/*
 * Declares storage for a group's main record and its two drama lists, with an integer type where 1
 * selects the "new" list and any other value selects the "hot" list. The default methods convert
 * field by field between the shared GroupDrama shape and the two stored row types, so callers can
 * pass and receive GroupDrama only. updateAllGroupDrama clears the chosen list before saving.
 * saveOrUpdate calls hasGroup first to choose between insert and update.
 */
package com.evneren.gugu.data.model.group

import io.reactivex.Observable

interface GroupMainDao {
    fun getGroupMainData(groupId: String): Observable<GroupMainData>

    fun hasGroup(groupId: String): Boolean

    fun hasEntered(groupId: String): Observable<Boolean>

    fun saveGroupMainData(groupMainData: GroupMainData)

    fun updateGroupMainData(groupMainData: GroupMainData)

    fun saveGroupNewDrama(groupDramaList: List<GroupNewDrama>)

    fun saveGroupHotDrama(groupDramaList: List<GroupHotDrama>)

    fun deleteGroup(groupId: String): Int
    // 新鲜
    fun listNewDramaByGroupId(groupId: String): Observable<List<GroupNewDrama>>

    fun listHotDramaByGroupId(groupId: String): Observable<List<GroupHotDrama>>

    /**
     * Any type other than 1, such as 0 or 2, reads the hot list. Each row is copied into a
     * GroupDrama with the same nine fields in the same order.
     */
    fun listDramaByGroupId(groupId: String, type: Int): Observable<List<GroupDrama>> {
        return when (type) {
            1 -> listNewDramaByGroupId(groupId).map { newDramaList ->
                newDramaList.map { GroupDrama(it.id, it.type, it.cover, it.title, it.desc, it.modifyTime, it.authorId, it.groupId, it.hasBrowse) }
            }
            else -> listHotDramaByGroupId(groupId).map { hotDramaList ->
                hotDramaList.map { GroupDrama(it.id, it.type, it.cover, it.title, it.desc, it.modifyTime, it.authorId, it.groupId, it.hasBrowse) }
            }
        }
    }

    /**
     * Type 1 writes GroupNewDrama rows and every other type writes GroupHotDrama rows, so read
     * them back with listDramaByGroupId using the same type.
     */
    fun saveAllGroupDrama(dramaList: List<GroupDrama>, type: Int) {
        if (type == 1) {
            val list = mutableListOf<GroupNewDrama>()
            val result = dramaList.map { GroupNewDrama(it.id, it.type, it.cover, it.title, it.desc, it.modifyTime, it.authorId, it.groupId, it.hasBrowse) }
            list.addAll(result)
            saveGroupNewDrama(list)
        } else {
            val list = mutableListOf<GroupHotDrama>()
            val result = dramaList.map { GroupHotDrama(it.id, it.type, it.cover, it.title, it.desc, it.modifyTime, it.authorId, it.groupId, it.hasBrowse) }
            list.addAll(result)
            saveGroupHotDrama(list)
        }
    }

    /**
     * The clear runs before the save, so the chosen list is replaced instead of merged. An empty
     * groupDramaList leaves that list empty.
     */
    fun updateAllGroupDrama(groupDramaList: List<GroupDrama>, type: Int) {
        if (type == 1) {
            clearGroupNewDrama()
        } else {
            clearGroupHotDrama()
        }
        saveAllGroupDrama(groupDramaList, type)
    }

    /**
     * The group id alone decides between update and insert.
     */
    fun saveOrUpdate(groupMainData: GroupMainData) {
        if (hasGroup(groupMainData.id)) {
            updateGroupMainData(groupMainData)
        } else {
            saveGroupMainData(groupMainData)
        }
    }

    fun getGroupDramaNewList(): List<GroupNewDrama>

    fun getGroupDramaHotList(): List<GroupNewDrama>

    fun clearGroupNewDrama()

    fun clearGroupHotDrama()
}
