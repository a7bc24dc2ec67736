package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * 转场类型分类
 */
@Serializable
data class VideoTransitionCategoryVal(
    @SerializedName("category_id")
    var id: String,
    @SerializedName("name")
    var name: String,
    /**
     * 非选中图标
     */
    @SerializedName("icon")
    var icon: String,
    /**
     * 选中图标
     */
    @SerializedName("highlight_icon")
    var selectIcon: String,
    /**
     * 是否选中
     */
    @SerializedName("__is_select")
    var isSelect: Boolean
) : Parcelable, java.io.Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(selectIcon)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTransitionCategoryVal> = object : Parcelable.Creator<VideoTransitionCategoryVal> {
            override fun createFromParcel(parcel: Parcel) = VideoTransitionCategoryVal(parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<VideoTransitionCategoryVal>(size)
        }
    }
}
