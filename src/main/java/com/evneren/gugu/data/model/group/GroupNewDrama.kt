/*
 * Holds one newly released drama as mapped from JSON by Gson through the annotated keys, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair that must agree on field order, and CREATOR links the two for the platform.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 描述:最新发布的剧集
 **/
data class GroupNewDrama(
    @SerializedName("drama_id")
    var id: String?,
    @SerializedName("drama_type")
    var type: Int,
    @SerializedName("title_image")
    var cover: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("desc")
    var desc: String?,
    @SerializedName("mtime")
    var modifyTime: String?,
    @SerializedName("author_id")
    var authorId: String?,
    @SerializedName("group_id")
    var groupId: String?,
    var hasBrowse: Boolean
) : Parcelable {
    /**
     * Fills every field with a placeholder: empty strings, type -1, authorId "1" and hasBrowse
     * false.
     */
    constructor() : this("", -1, "", "", "", "", "1", "", false)

    /**
     * Reads values in exactly the order writeToParcel writes them, and hasBrowse comes back true
     * for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(modifyTime)
        parcel.writeString(authorId)
        parcel.writeString(groupId)
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(if (hasBrowse) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupNewDrama> {
        override fun createFromParcel(parcel: Parcel): GroupNewDrama {
            return GroupNewDrama(parcel)
        }

        override fun newArray(size: Int): Array<GroupNewDrama?> {
            return arrayOfNulls(size)
        }
    }
}
