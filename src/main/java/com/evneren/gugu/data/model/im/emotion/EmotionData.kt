/*
 * Describes one emotion image by id, title, display and source URLs, size, local resource id,
 * download state and selection flag. Gson maps the snake_case server keys, while resId,
 * downloadType and selected carry no key annotation. It is Parcelable, writing and reading the
 * fields in one matching order. Equality uses only id, so two instances with the same id but
 * different state count as equal in sets and lists.
 */
package com.evneren.gugu.data.model.im.emotion

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmotionData(@SerializedName("emoticons_id")
                       var id: String? = "",
                       @SerializedName("title")
                       var emotionTitle: String? = "",
                       @SerializedName("show_url")
                       var showUrl: String? = "",
                       @SerializedName("emoticons_url")
                       var emotionUrl: String? = "",
                       @SerializedName("height")
                       var height: Float = 0f,
                       @SerializedName("width")
                       var width: Float = 0f,
                       var resId: Int = 0,
                       var downloadType: Int = 0,
                       var selected: Boolean = false
) : Parcelable {


    companion object {
        /**
         * These are the downloadType values; the default 0 matches none of these constants.
         */
        const val TYPE_DOWNLOADING = 1    // 正在下载
        const val TYPE_DOWNLOADED = 2       // 下载成功，已下载
        const val TYPE_DOWNLOAD_FAILED = 3   // 下载失败，添加失败

        @JvmField
        val CREATOR: Parcelable.Creator<EmotionData> = object : Parcelable.Creator<EmotionData> {
            override fun createFromParcel(parcel: Parcel) = EmotionData(parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(),
                parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<EmotionData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(emotionTitle)
        parcel.writeString(showUrl)
        parcel.writeString(emotionUrl)
        parcel.writeFloat(height)
        parcel.writeFloat(width)
        parcel.writeInt(resId)
        parcel.writeInt(downloadType)
        // selected is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other == null || javaClass != other.javaClass) false
        else {
            val data = other as EmotionData
            id == data.id
        }
    }

    /**
     * Hashes only id so it agrees with equals; a null id hashes to 0, and two items with null ids
     * are equal.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
