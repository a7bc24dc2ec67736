/*
 * Holds one entry of a group's hottest dramas, parsed by Gson from snake_case keys. It has the
 * same fields and parcel layout as the plain group drama. writeToParcel emits the fields in
 * constructor order, and CREATOR reads them back positionally. A mismatch between the two would
 * put values into the wrong fields without any error.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @description 社团 -> 最热剧本
 **/
data class GroupHotDrama(
    // 剧本ID
    @SerializedName("drama_id")
    var id: String? = "",
    // 剧本类型
    @SerializedName("drama_type")
    var type: Int = -1,
    // 封面
    @SerializedName("title_image")
    var cover: String? = "",
    // 标题
    @SerializedName("title")
    var title: String? = "",
    // 描述
    @SerializedName("desc")
    var desc: String? = "",
    // 最后一次编辑时间
    @SerializedName("mtime")
    var modifyTime: String? = "",
    // 作者ID
    @SerializedName("author_id")
    var authorId: String? = "-1",
    // 群ID
    @SerializedName("group_id")
    var groupId: String? = "",
    // 是否已浏览 本地模拟数据
    var hasBrowse: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each write here pairs with the read at the same position in createFromParcel, with two ints
     * at the second and ninth positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(type)
        writeString(cover)
        writeString(title)
        writeString(desc)
        writeString(modifyTime)
        writeString(authorId)
        writeString(groupId)
        // hasBrowse has no serialized name and is stored as 1 or 0; any nonzero int reads back as
        // true.
        writeInt((if (hasBrowse) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupHotDrama> = object : Parcelable.Creator<GroupHotDrama> {
            override fun createFromParcel(source: Parcel): GroupHotDrama = GroupHotDrama(
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
            // Slots start as null, which is why the element type is nullable.
            override fun newArray(size: Int): Array<GroupHotDrama?> = arrayOfNulls(size)
        }
    }
}
