/*
 * Category record that Gson reads from the id, name and is_choose keys, and that moves between
 * Android components through a hand-written Parcelable.
 */
package com.evneren.gugu.data.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") val id: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("is_choose") val isChoose: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes id, name, then isChoose, which is the order createFromParcel reads them back in;
     * changing one order without the other puts values in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeInt(isChoose)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category = Category(
                source.readString(),
                source.readString(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
