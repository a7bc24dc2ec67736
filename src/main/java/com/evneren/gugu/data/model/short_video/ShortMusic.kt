/*
 * Music track model that Gson parses and Android passes between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the ten fields in the same order and with
 * the same types. The download state travels as its enum name, and the local flag travels as an
 * Int. isLocalMusic has no SerializedName, so Gson maps it by its property name.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShortMusic(
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("song_name")
    var songName: String? = "",
    @SerializedName("song_time")
    var songTime: Int = 0,
    @SerializedName("cover")
    var cover: String? = "",
    @SerializedName("song_url")
    var songUrl: String? = "",
    @SerializedName("nick_name")
    var nickName: String? = "",
    /*  0 未下载，1 下载中，2 已下载 3 下载失败*/
    @SerializedName("download_state")
    var downloadState: MusicDownloadState = MusicDownloadState.INIT,
    @SerializedName("category_id")
    var categoryId: String? = "",
    @SerializedName("type")
    var type: Int = 1,
    var isLocalMusic: Boolean = false
) : Parcelable {

    /**
     * Writes the fields in constructor order; any added or reordered field needs the same change
     * in createFromParcel, or later reads shift onto the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(songName)
        parcel.writeInt(songTime)
        parcel.writeString(cover)
        parcel.writeString(songUrl)
        parcel.writeString(nickName)
        // Writes the enum name rather than its ordinal, so reordering MusicDownloadState does not
        // change what an existing parcel decodes to.
        parcel.writeString(downloadState.name)
        parcel.writeString(categoryId)
        parcel.writeInt(type)
        // The flag is stored as an Int: true becomes 1 and false becomes 0, and the reader treats
        // any nonzero value as true.
        parcel.writeInt(if (isLocalMusic) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds this factory when it unparcels a ShortMusic.
     */
    companion object CREATOR : Parcelable.Creator<ShortMusic> {
        override fun createFromParcel(parcel: Parcel): ShortMusic {
            // Reads in writeToParcel's order; valueOf with !! throws if the stored name is null or
            // no longer matches a MusicDownloadState constant.
            return ShortMusic(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                MusicDownloadState.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size, which the framework fills when it
         * unparcels arrays.
         */
        override fun newArray(size: Int): Array<ShortMusic?> {
            return arrayOfNulls(size)
        }
    }
}
