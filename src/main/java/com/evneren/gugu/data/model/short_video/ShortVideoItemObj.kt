/*
 * Wraps a single ShortVideoItemVal, read from the video_obj key, and makes it Parcelable by
 * passing all parcel work to that wrapped value.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ShortVideoItemObj(
        @SerializedName("video_obj") var video: ShortVideoItemVal): java.io.Serializable, Parcelable {
    override fun describeContents() = 0

    /**
     * Writes only the wrapped video's fields, so this object adds nothing of its own to the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        video.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoItemObj> = object : Parcelable.Creator<ShortVideoItemObj> {
            // Reads with ShortVideoItemVal's creator, which must match the write order used by
            // writeToParcel above.
            override fun createFromParcel(parcel: Parcel) = ShortVideoItemObj(ShortVideoItemVal.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<ShortVideoItemObj>(size)
        }
    }
}
