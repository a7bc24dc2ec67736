/*
 * Describes the upload limits for one video type: minimum and maximum duration and maximum file
 * size. Gson maps it from JSON, and it can be passed between Android components as a Parcelable or
 * as a Java Serializable.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ShortVideoWhite(
    @SerializedName("video_type")
    var type:Int,
    @SerializedName("min_time")
    val minVideoDuration:Int,
    @SerializedName("max_time")
    val maxVideoDuration:Int,
    @SerializedName("max_size")
    val maxVideoFileSize:Int
):Parcelable,JavaSerializable {

    /**
     * Reads the four ints in the same order that writeToParcel writes them, so reordering either
     * side would silently swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(minVideoDuration)
        parcel.writeInt(maxVideoDuration)
        parcel.writeInt(maxVideoFileSize)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoWhite> = object :Parcelable.Creator<ShortVideoWhite> {
            override fun createFromParcel(parcel: Parcel) = ShortVideoWhite(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ShortVideoWhite>(size)
        }

        const val STATUS_NONE = 0
        const val STATUS_NEED_REVIEW = 4
        const val STATUS_NOT_NEED_REVIEW = 5
    }
}
