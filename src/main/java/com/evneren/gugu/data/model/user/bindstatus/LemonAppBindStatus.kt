/*
 * Carries a bind result code and an agreement URL, parsed by Gson from result and url, and parcels
 * them as an int followed by a string.
 */
package com.evneren.gugu.data.model.user.bindstatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LemonAppBindStatus(
    @SerializedName("result")
    val bindStatus: Int = 0,  //绑定状态

    @SerializedName("url")
    val agreementUrl: String? = "") : Parcelable {

    /**
     * Reads the int and then the string, mirroring writeToParcel. A null URL that was written
     * comes back as null, not as the empty-string default.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(bindStatus)
        writeString(agreementUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LemonAppBindStatus> = object : Parcelable.Creator<LemonAppBindStatus> {
            override fun createFromParcel(source: Parcel): LemonAppBindStatus = LemonAppBindStatus(source)
            override fun newArray(size: Int): Array<LemonAppBindStatus?> = arrayOfNulls(size)
        }
    }
}
