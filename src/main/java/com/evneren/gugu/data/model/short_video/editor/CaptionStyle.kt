/*
 * Holds one caption style entry with cover and subtitle file URLs, plus mutable local download
 * state that the status checks read. Gson maps fields by their serialized names, and the
 * Parcelable code writes and reads all nine fields in one fixed order.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CaptionStyle(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("cover")
    val coverImageUrl: String = "",
    @SerializedName("subtitle_file")
    val fileUrl: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("__hasDownload")
    var hasDownload: Boolean = false,
    @SerializedName("__downloadProgress")
    var downloadProgress: Double = 0.0,
    @SerializedName("__assetPackageId")
    var assetPackageId: String = ""
) : Parcelable, java.io.Serializable {

    fun isDownloadSuccess(): Boolean {
        // Success needs progress exactly 1.0, so hasDownload true with progress above 1.0 counts
        // as neither success nor downloading.
        return hasDownload && downloadProgress == 1.0
    }

    fun isDownloading(): Boolean {
        // For example, hasDownload true with progress 0.4 counts as downloading, while hasDownload
        // false counts as not downloaded whatever the progress.
        return hasDownload && downloadProgress < 1.0
    }

    fun isNotDownload(): Boolean {
        return !hasDownload
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in Creator.createFromParcel, and the boolean is
     * written as the int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(coverImageUrl)
        parcel.writeString(fileUrl)
        parcel.writeString(status)
        parcel.writeInt(if (hasDownload) 1 else 0)
        parcel.writeDouble(downloadProgress)
        parcel.writeString(assetPackageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptionStyle> = Creator()
    }

    class Creator : Parcelable.Creator<CaptionStyle> {
        override fun createFromParcel(parcel: Parcel): CaptionStyle {
            // Arguments follow the constructor order, and each !! throws if a string slot reads
            // back as null.
            return CaptionStyle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CaptionStyle?> {
            return arrayOfNulls(size)
        }
    }
}
