/*
 * Holds a short-video author's id, avatar URL, nickname and head frame, mapped by Gson from
 * snake_case JSON keys, and passable between Android components as a Parcelable.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorInfo(
    /**
     * 用户id
     */
    @SerializedName("user_id")
    var userId: String? = null,

    /**
     * 作者头像url
     */
    @SerializedName("avatar")
    var avatar: String? = null,

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    var nickname: String? = null,

    /**
     * 头像框
     */
    @SerializedName("head_frame")
    var headFrame: String? = null
) : Parcelable, java.io.Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorInfo> = object : Parcelable.Creator<AuthorInfo> {
            // Reads the four strings in exactly the order writeToParcel writes them, so reordering
            // either side puts values into the wrong fields.
            override fun createFromParcel(parcel: Parcel) = AuthorInfo(
                userId = parcel.readString(),
                avatar = parcel.readString(),
                nickname = parcel.readString(),
                headFrame = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AuthorInfo>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field is written as a null string, so readString restores it as null.
        parcel.writeString(userId)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(headFrame)
    }
}
