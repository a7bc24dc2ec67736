/*
 * Holds one video transition entry that Gson fills from JSON through the SerializedName keys, and
 * that is passed between Android components either as a Parcelable or as a java.io.Serializable.
 * writeToParcel writes the seven strings, then the download status, then the selection flag.
 * Creator.createFromParcel reads them back in that same order, so the two must always change
 * together.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 0：添加失败，1：添加成功，2：添加中
 */
@Serializable
data class VideoTransitionVal(
        @SerializedName("transition_id") var transitionId: String?,
        @SerializedName("uuid")var uuid: String?,
        @SerializedName("category_id")var categoryId: String?,
        @SerializedName("name")var name: String?,
        //未选择状态图标
        @SerializedName("icon")var icon: String?,
        @SerializedName("highlight_icon") var selectIcon: String?,
        @SerializedName("url") var url: String?,
        @SerializedName("__has_download") var hasDownload: Int,
        @SerializedName("__is_select") var isSelect: Boolean) : Parcelable, java.io.Serializable {

    /**
     * hasDownload holds one of these codes, but JSON and Parcel carry it as a plain Int, so
     * nothing keeps it within these three values.
     */
    companion object {
        const val DOWN_ERROR = 0
        const val DOWN_SUCCESS = 1
        const val DOWN_ING = 2

        @JvmField
        val CREATOR: Parcelable.Creator<VideoTransitionVal> = Creator()
    }

    class Creator : Parcelable.Creator<VideoTransitionVal> {
        override fun createFromParcel(parcel: Parcel): VideoTransitionVal {
            // Fields are read by position: these nine reads mirror the nine writes in
            // writeToParcel, so a field added or moved on only one side shifts every later value.
            // The last int becomes true for any nonzero value.
            return VideoTransitionVal(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VideoTransitionVal?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transitionId)
        parcel.writeString(uuid)
        parcel.writeString(categoryId)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(selectIcon)
        parcel.writeString(url)
        parcel.writeInt(hasDownload)
        // The flag is stored as 1 or 0 to match the readInt() != 0 check in createFromParcel.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
