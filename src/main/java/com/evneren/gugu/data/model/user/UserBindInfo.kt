/*
 * Holds a user's binding record, parsed by Gson from the chumanNumber, createTime, level and
 * registerWay JSON keys, and carries it across Android Parcels. writeToParcel and the Parcel
 * constructor must use the same order: three strings, then an int presence flag, then the nested
 * UserBindDetail only when it is present.
 */
package com.evneren.gugu.data.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserBindInfo(@SerializedName("chumanNumber")
                   val chumanId: String? = null,
                   @SerializedName("createTime")
                   val createTime: String? = null,
                   @SerializedName("level")
                   val level: String? = null,
                   @SerializedName("registerWay")
                   val bindDetail: UserBindDetail? = null) : Parcelable {
    /**
     * Reads in the same order as writeToParcel. A flag of 0 gives a null bindDetail, and any other
     * value reads the nested detail from the next position in the same parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) UserBindDetail.CREATOR.createFromParcel(parcel) as UserBindDetail else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(chumanId)
            writeString(createTime)
            writeString(level)
            // presence flag followed by the detail's own fields
            if (bindDetail != null) {
                writeInt(1)
                bindDetail.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<UserBindInfo> {
        override fun createFromParcel(parcel: Parcel): UserBindInfo {
            return UserBindInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserBindInfo?> {
            return arrayOfNulls(size)
        }
    }
}
