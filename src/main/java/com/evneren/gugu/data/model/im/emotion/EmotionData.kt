package com.evneren.gugu.data.model.im.emotion

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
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
         * The default downloadType of 0 matches none of these states.
         */
        const val TYPE_DOWNLOADING = 1    // 正在下载
        const val TYPE_DOWNLOADED = 2       // 下载成功，已下载
        const val TYPE_DOWNLOAD_FAILED = 3   // 下载失败，添加失败
    }

    /**
     * Equality and hashCode use only id, so copies that differ in selection or download state
     * still match in lists and sets. Two null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other == null || javaClass != other.javaClass) false
        else {
            val data = other as EmotionData
            id == data.id
        }
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
