/*
 * Holds one character record, mapped from JSON keys by Gson names and passable through a Parcel or
 * Java serialization.
 */
package com.evneren.gugu.data.model.pencil

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * [新版乐盘 - 角色数据模型]
 *
 */
@Serializable
data class CharacterData(
    @SerializedName("character_id")
    val id: String? = null,

    @SerializedName("json_data")
    val json_data: String? = null,

    @SerializedName("title_thumb")
    val titleThumbUrl: String? = null,

    @SerializedName("name")
    val name: String? = null,
) : Parcelable, java.io.Serializable {
    override fun describeContents() = 0

    /**
     * Writes the four strings in a fixed order that createFromParcel reads back by position, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(json_data)
        parcel.writeString(titleThumbUrl)
        parcel.writeString(name)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CharacterData> = object : Parcelable.Creator<CharacterData> {
            override fun createFromParcel(parcel: Parcel) =
                CharacterData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<CharacterData>(size)
        }
    }
}
