/*
 * Holds a list of short video items together with an act id, title and icon, mapped from JSON keys
 * by Gson and written to and read from a Parcel by hand.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ShortVideoHomeWrapper(
    @SerializedName("list")
    var list: ArrayList<ShortVideoItemVal>? = null
    ,
    @SerializedName("act_id")
    var actId: String = ""
    ,
    @SerializedName("title")
    val title: String = ""
    ,
    @SerializedName("icon")
    var icon: String = ""
) : Parcelable, java.io.Serializable {
    override fun describeContents() = 0

    /**
     * Fields are written in the fixed order list, actId, title, icon, and CREATOR reads them back
     * in that same order, so a new field must go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(list)
        parcel.writeString(actId)
        parcel.writeString(title)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoHomeWrapper> = object : Parcelable.Creator<ShortVideoHomeWrapper> {
            // A null string read back becomes an empty string, matching the constructor defaults,
            // while a null list is restored as null.
            override fun createFromParcel(parcel: Parcel) = ShortVideoHomeWrapper(
                parcel.createTypedArrayList(ShortVideoItemVal.CREATOR),
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<ShortVideoHomeWrapper>(size)
        }
    }
}
