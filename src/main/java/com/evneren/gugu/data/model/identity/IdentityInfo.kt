/*
 * Carries a redirect URL plus a toast title and content, read by Gson from snake_case JSON keys
 * and passable between Android components as a Parcelable or java.io.Serializable.
 */
package com.evneren.gugu.data.model.identity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityInfo(
        @SerializedName("redirect_uri")
        var url: String?,
        @SerializedName("toast_title")
        var title: String?,
        @SerializedName("toast_content")
        var content: String?
) : Parcelable, java.io.Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeString(title)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityInfo> = object : Parcelable.Creator<IdentityInfo> {
            // Must read the three strings in the order writeToParcel wrote them (url, title,
            // content), or the fields would silently swap.
            override fun createFromParcel(source: Parcel): IdentityInfo =
                    IdentityInfo(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<IdentityInfo?> = arrayOfNulls(size)
        }
    }
}
