/*
 * Holds an effect's keyframe animation: a list of FrameData records plus a duration and a loop
 * count, mapped to JSON keys by Gson and flattened into a Parcel.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EffectData(
    @SerializedName("key_frame")
    var frameData : List<FrameData>,
    @SerializedName("duration")
    var duration : Float = 0f,
    /**
     * 循环播放次数
     */
    @SerializedName("loop_count")
    var loopCount : Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many FrameData records to read back,
        // and every field must be read in the same order it is written.
        parcel.writeInt(frameData.size)
        frameData.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeFloat(duration)
        parcel.writeInt(loopCount)
    }

    companion object CREATOR : Parcelable.Creator<EffectData> {
        override fun createFromParcel(parcel: Parcel) = EffectData(
            MutableList(parcel.readInt()) {
                FrameData.createFromParcel(parcel)
            },
            parcel.readFloat(),
            parcel.readInt()
        )


        override fun newArray(size: Int): Array<EffectData?> = arrayOfNulls(size)
    }
}
