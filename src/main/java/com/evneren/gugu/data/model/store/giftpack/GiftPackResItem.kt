/*
 * Holds one resource in a gift pack as Gson maps it from JSON, with its materials, and derives a
 * display name and size from them.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName

data class GiftPackResItem(
  @SerializedName("res_id")    var id: String? = null,
  @SerializedName("title")     var title: String? = null,
  @SerializedName("name")      var name: String? = null,
  @SerializedName("thumbnail") var thumbUrl: String? = null,
  @SerializedName("resatom_num") var materialCount: Int = 0,
  @SerializedName("resatom_list") var materialList: List<GiftPackResMaterial>? = null
) {
    var packInfo: GiftPackItemInfo? = null //该资源所在的礼包
    companion object {
        val EMPTY = GiftPackResItem("0")
    }

    /**
     * A non-empty title wins; otherwise name is used, and "" if both are null.
     */
    fun getDisplayName() = if (title.isNullOrEmpty()) name ?: "" else title ?: name ?: ""
    /**
     * Size comes from the first material only, and is 0 when the list is null or empty.
     */
    fun getWidth() = materialList?.firstOrNull()?.width ?: 0
    fun getHeight() = materialList?.firstOrNull()?.height ?: 0
    /**
     * Identity is the id alone, so items with equal ids are equal whatever their other fields
     * hold, and two null ids also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftPackResItem) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

}
