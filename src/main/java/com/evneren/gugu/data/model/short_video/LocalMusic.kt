/*
 * Holds a song id and name, read from the JSON keys id and name, and is Parcelable so it can be
 * passed between Android components.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LocalMusic(
    @SerializedName("id")
    var id: Int = -1,
    @SerializedName("name")
    var songName: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(songName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalMusic> {
        override fun createFromParcel(parcel: Parcel): LocalMusic {
            return LocalMusic(parcel)
        }

        override fun newArray(size: Int): Array<LocalMusic?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads id and then songName, in the order writeToParcel writes them; the id default of -1
     * applies only when an instance is built without an id.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        songName = parcel.readString()
    )
}
