/*
 * Describes a saved cover: the composed image URL, template and cover ids, JSON file path, and
 * whether it came from cover editing. Gson maps it through the underscore-prefixed keys,
 * kotlinx.serialization can also handle it, and it can travel by Parcel or Java serialization. The
 * Parcel writer and CREATOR must keep the same five-field order.
 */
package com.evneren.gugu.data.model.cover

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CoverSaveData(
    //合成封面图片地址
    @SerializedName("__img_url")
    var imgUrl: String? = null,
    //模板ID
    @SerializedName("__template_id")
    var templateId: String? = null,
    //封面ID
    @SerializedName("__cover_id")
    var coverId: String? = null,
    //封面JSON文件地址
    @SerializedName("__json_path")
    var jsonPath: String? = null,
    @SerializedName("__from_cover_edit")
    var isFromCover: Boolean = false
) : Parcelable, java.io.Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeString(templateId)
        dest.writeString(coverId)
        dest.writeString(jsonPath)
        // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isFromCover) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverSaveData> = object : Parcelable.Creator<CoverSaveData> {
            // Reads the four strings in write order (imgUrl, templateId, coverId, jsonPath), and
            // any null that was written comes back as null.
            override fun createFromParcel(parcel: Parcel): CoverSaveData {
                return CoverSaveData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CoverSaveData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
