/*
 * Holds one works group as decoded by Gson, taking the id from either "group_id" or "obj_id", and
 * passes it between Android components as a Parcelable. writeToParcel writes the five fields in
 * constructor order and CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.evneren.gugu.data.model.pencil

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class WorksGroupData(
    @SerializedName(value = "group_id", alternate = ["obj_id"])
    var id: String? = null,
    @SerializedName(value = "obj_type")
    var type: Int = 0,
    @SerializedName(value = "title_img")
    var titleImg: String? = null,
    @SerializedName(value = "title")
    var title: String? = null,
    @SerializedName(value = "obj_count")
    var count: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(titleImg)
        parcel.writeString(title)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorksGroupData> {
            // Values are read by position into the constructor, and the strings stay nullable, so
            // a null id, image or title comes back as null.
            override fun createFromParcel(parcel: Parcel): WorksGroupData {
                return WorksGroupData(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WorksGroupData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
