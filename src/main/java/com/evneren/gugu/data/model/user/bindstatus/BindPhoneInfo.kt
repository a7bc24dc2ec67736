/*
 * Describes phone-binding state and reward settings, parsed by Gson from keys such as bind_status
 * and reward_num, as mutable ints plus an optional phone number, and makes them parcelable.
 * writeToParcel and the Parcel constructor share one sequence: three ints, the phone string, then
 * two ints. A new field must be added at the same position in both.
 */
package com.evneren.gugu.data.model.user.bindstatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BindPhoneInfo(
    @SerializedName("bind_phone_action")
    var enable: Int = 0,

    @SerializedName("reward_status")
    var showReward: Int = 0,

    @SerializedName("bind_status")
    var hasBind: Int = 0,

    @SerializedName("phone_num")
    var phoneNumber: String? = null,

    @SerializedName("reward_type")
    var rewardType: Int = 0,

    @SerializedName("reward_num")
    var rewardNum: Int = 0
) : Parcelable {

    /**
     * The argument order maps the parcel reads to enable, showReward, hasBind, phoneNumber,
     * rewardType and rewardNum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enable)
        dest.writeInt(showReward)
        dest.writeInt(hasBind)
        dest.writeString(phoneNumber)
        dest.writeInt(rewardType)
        dest.writeInt(rewardNum)
    }

    companion object CREATOR : Parcelable.Creator<BindPhoneInfo> {
        override fun createFromParcel(parcel: Parcel): BindPhoneInfo {
            return BindPhoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<BindPhoneInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
