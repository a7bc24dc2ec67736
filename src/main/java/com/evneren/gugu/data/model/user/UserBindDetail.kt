/*
 * Holds five Int binding flags that Gson fills by key, each defaulting to 0 in the constructor,
 * and moves them through Android Parcels as five ints in a fixed order. As a data class, two
 * details with the same flags are equal.
 */
package com.evneren.gugu.data.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * How the account is bound: 1 where a phone, related phone, QQ, WeChat or Weibo account is bound.
 */
data class UserBindDetail(@SerializedName("bindPhone")
                          val hasBindPhone: Int = 0,
                          @SerializedName("relatedPhone")
                          val hasRelatedPhone: Int = 0,
                          @SerializedName("qq")
                          val hasBindQQ: Int = 0,
                          @SerializedName("wechat")
                          val hasBindWeChat: Int = 0,
                          @SerializedName("weibo")
                          val hasBindWeiBo: Int = 0) : Parcelable {
    /**
     * Reads the five ints in the order writeToParcel writes them: phone, related phone, QQ,
     * WeChat, Weibo. A new flag must go in the same place in both.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(hasBindPhone)
            writeInt(hasRelatedPhone)
            writeInt(hasBindQQ)
            writeInt(hasBindWeChat)
            writeInt(hasBindWeiBo)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserBindDetail> {
        override fun createFromParcel(parcel: Parcel): UserBindDetail {
            return UserBindDetail(parcel)
        }

        override fun newArray(size: Int): Array<UserBindDetail?> {
            return arrayOfNulls(size)
        }
    }
}
