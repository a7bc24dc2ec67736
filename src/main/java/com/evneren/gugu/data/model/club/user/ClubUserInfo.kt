/*
 * Carries a club member's profile parsed by Gson and lets it travel between Android components as
 * a Parcelable. Strings are written and read in constructor order, and each nullable Int is
 * preceded by a 1 or 0 flag so that null survives the round trip. CREATOR must read in exactly the
 * order writeToParcel writes.
 */
package com.evneren.gugu.data.model.club.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClubUserInfo(
        @SerializedName("user_id") val userId: String?,
        @SerializedName("nickname") val nickName: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("head_frame") val avatarFrame: String?,
        @SerializedName("identity_level") val identityLevel: Int?,
        @SerializedName("position") val clubTitle: String?,
        @SerializedName("position_type") val clubLevel: Int?,
        @SerializedName("active_text") val activeText: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickName)
        dest.writeString(avatar)
        dest.writeString(avatarFrame)
        // A presence flag comes first: identityLevel 3 is written as 1 then 3, while null is
        // written as a single 0 with no value after it.
        if (identityLevel != null) {
            dest.writeInt(1)
            dest.writeInt(identityLevel)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(clubTitle)
        if (clubLevel != null) {
            dest.writeInt(1)
            dest.writeInt(clubLevel)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(activeText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClubUserInfo> = object : Parcelable.Creator<ClubUserInfo> {
            override fun createFromParcel(source: Parcel): ClubUserInfo {
                // Each conditional reads the flag first, and only a non-zero flag triggers a
                // second readInt, matching the one or two ints written per nullable field.
                return ClubUserInfo(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if  (source.readInt() != 0) source.readInt() else null,
                        source.readString(),
                        if  (source.readInt() != 0) source.readInt() else null,
                        source.readString())
            }

            override fun newArray(size: Int): Array<ClubUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
