/*
 * Holds the settings needed to compile an edited project and passes them between Android
 * components as a Parcelable. writeToParcel writes the twelve fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two must always be edited
 * together.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable

/**
 * 编辑项目合成需要的信息
 */
data class CompileInfo(
    var filePath: String = "",
    var inPoint: Long = 0,
    var duration: Long = 0,
    var needFinishPage: Boolean = false,
    var voice:String = "",
    var speed:Int = 0,
    var text:String = "",
    var categoryId: String = "",
    var voiceId:String = "",
    var trimIn : Long = 0,
    var trimOut: Long = 0,
    var needCreateCaption:Boolean = false
) : Parcelable {

    class Creator : Parcelable.Creator<CompileInfo> {
        override fun createFromParcel(parcel: Parcel): CompileInfo {
            // Reads must follow the order in writeToParcel exactly, because a Parcel stores no
            // field names; a null string read back becomes an empty string.
            return CompileInfo(
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CompileInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompileInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeLong(inPoint)
        parcel.writeLong(duration)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (needFinishPage) 1 else 0)
        parcel.writeString(voice)
        parcel.writeInt(speed)
        parcel.writeString(text)
        parcel.writeString(categoryId)
        parcel.writeString(voiceId)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        parcel.writeInt(if (needCreateCaption) 1 else 0)
    }
}
