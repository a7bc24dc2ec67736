/*
 * Describes an interlude material as three strings for id, icon and name plus its EffectData,
 * mapped from JSON by Gson and passed through a Parcel. writeToParcel puts the three strings first
 * and then lets EffectData append its own fields, and createFromParcel reads them back in that
 * same order.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 间奏
 */
data class InterludeEffect (
    @SerializedName("material_id")
    var id : String = "",
    @SerializedName("icon")
    var icon : String = "",
    @SerializedName("name")
    var name : String = "",
    @SerializedName("dynamic_data")
    var data: EffectData
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(name)
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<InterludeEffect> {
        override fun createFromParcel(parcel: Parcel) = InterludeEffect(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            EffectData.createFromParcel(parcel)
        )


        override fun newArray(size: Int): Array<InterludeEffect?> = arrayOfNulls(size)
    }
}
