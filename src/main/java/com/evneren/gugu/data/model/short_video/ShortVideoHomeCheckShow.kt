/*
 * Holds the status and actId values read from JSON through Gson. It can also be passed by Parcel,
 * by java.io serialization or by kotlinx serialization.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ShortVideoHomeCheckShow(
    @SerializedName("status")
    var status: Int,

    @SerializedName("act_id")
    var actId: String?
) : Parcelable, Serializable {

    /**
     * Fields are written as status then actId, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(actId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShortVideoHomeCheckShow> {
        override fun createFromParcel(parcel: Parcel): ShortVideoHomeCheckShow {
            return ShortVideoHomeCheckShow(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShortVideoHomeCheckShow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoHomeCheckShow> = Creator()
    }


}
