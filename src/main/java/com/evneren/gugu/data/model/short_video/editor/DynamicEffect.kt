/*
 * Describes one effect material, mapped from JSON through the Gson field names and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel handle the seven
 * fields in the same order, and the download state is sent as its enum name.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicEffect(
    @SerializedName("material_id")
    var id: String = "",
    @SerializedName("icon")
    var imgUrl: String = "",
    @SerializedName("uuid")
    var uuid: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("special_file")
    var specialFile: String = "",
    @SerializedName("download_state")
    var downloadState: EffectDownloadState = EffectDownloadState.INIT,
    @SerializedName("package_id")
    var packageId: String = ""
) : Parcelable {
    class Creator : Parcelable.Creator<DynamicEffect> {
        override fun createFromParcel(parcel: Parcel): DynamicEffect {
            return DynamicEffect(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                EffectDownloadState.valueOf(parcel.readString()!!),
                parcel.readString() ?: "",
            )
        }

        override fun newArray(size: Int): Array<DynamicEffect?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicEffect> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imgUrl)
        parcel.writeString(uuid)
        parcel.writeString(name)
        parcel.writeString(specialFile)
        // Writing the name instead of the ordinal makes the read depend on the enum constant
        // names, not their declaration order.
        parcel.writeString(downloadState.name)
        parcel.writeString(packageId)
    }
}
