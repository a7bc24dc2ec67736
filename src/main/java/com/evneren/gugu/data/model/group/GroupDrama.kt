/*
 * Carries one drama listed under a group, filled by Gson from snake_case keys, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes the nine fields in declaration
 * order, and CREATOR rebuilds the object by passing reads to the constructor in that same order,
 * so both sides must change together.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @description 社团 -> 剧本
 **/
data class GroupDrama(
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
     * The write order is the parcel layout: adding, removing or moving a field here needs the same
     * change in createFromParcel.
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
        // hasBrowse is sent as an int, so true writes 1 and reading back 1 != 0 gives true.
        writeInt((if (hasBrowse) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupDrama> = object : Parcelable.Creator<GroupDrama> {
            override fun createFromParcel(source: Parcel): GroupDrama = GroupDrama(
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
            override fun newArray(size: Int): Array<GroupDrama?> = arrayOfNulls(size)
        }
    }
}
