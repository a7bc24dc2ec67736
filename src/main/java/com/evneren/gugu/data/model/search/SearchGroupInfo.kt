/*
 * Holds a search result code and group id that can be read by Gson, sent as a Parcelable or stored
 * through java.io.Serializable. The parcel holds result first and groupId second, and CREATOR
 * reads them back in that order.
 */
package com.evneren.gugu.data.model.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class SearchGroupInfo(
    @SerializedName("result")
    val result: Int,
    @SerializedName("group_id")
    val groupId: String
) : Parcelable, java.io.Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        parcel.writeString(groupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchGroupInfo> {
            override fun createFromParcel(parcel: Parcel): SearchGroupInfo {
                return SearchGroupInfo(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SearchGroupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
