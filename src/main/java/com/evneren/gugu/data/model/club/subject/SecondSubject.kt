/*
 * Models one second-level subject that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel writes the six nullable strings in constructor order,
 * and CREATOR rebuilds the object by reading them back in that same order.
 */
package com.evneren.gugu.data.model.club.subject

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SecondSubject(

        @SerializedName("theme_first_id") var firstSubjectId: String?,
        @SerializedName(value = "theme_first_title", alternate = ["___theme_first_title"]) var firstSubjectTitle: String?,
        @SerializedName(value = "theme_second_id", alternate = ["id"]) var secondSubjectId: String?,
        @SerializedName("title") var secondSubjectTitle: String?,
        @SerializedName("total_image") var titleImageUrl: String?,
        @SerializedName("desc") var description: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstSubjectId)
        dest.writeString(firstSubjectTitle)
        dest.writeString(secondSubjectId)
        dest.writeString(secondSubjectTitle)
        dest.writeString(titleImageUrl)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecondSubject> = object : Parcelable.Creator<SecondSubject> {
            override fun createFromParcel(source: Parcel): SecondSubject {
                // Reads follow the write order exactly; reordering either side would put values
                // into the wrong fields.
                return SecondSubject(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString())
            }

            override fun newArray(size: Int): Array<SecondSubject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
