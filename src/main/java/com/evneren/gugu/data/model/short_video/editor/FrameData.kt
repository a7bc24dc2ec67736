/*
 * Holds one keyframe of an effect: two indexes and six transform floats, filled from JSON by Gson
 * and written to a Parcel as two ints and then six floats. EffectData writes each of its frames
 * through writeToParcel and rebuilds them with createFromParcel, so both sides must keep the same
 * order.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FrameData (
    /**
     * 从0开始计算的帧下标
     */
    @SerializedName("index")
    var index : Int = 0,
    /**
     * 人物位置下标，从0开始
     */
    @SerializedName("position")
    var position : Int = 0,
    @SerializedName("anchor_x")
    var anchorX : Float = 0f,
    @SerializedName("anchor_y")
    var anchorY : Float = 0f,
    /**
     * 旋转角度
     */
    @SerializedName("rotation")
    var rotation : Float = 0f,
    @SerializedName("scale")
    var scale : Float = 0f,
    @SerializedName("translation_x")
    var translationX : Float = 0f,
    @SerializedName("translation_y")
    var translationY : Float = 0f
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: index, position, anchorX, anchorY, rotation, scale,
     * translationX, translationY. A new field needs the same slot in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(position)
        parcel.writeFloat(anchorX)
        parcel.writeFloat(anchorY)
        parcel.writeFloat(rotation)
        parcel.writeFloat(scale)
        parcel.writeFloat(translationX)
        parcel.writeFloat(translationY)
    }

    companion object CREATOR : Parcelable.Creator<FrameData> {
        override fun createFromParcel(parcel: Parcel) = FrameData(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat()
        )


        override fun newArray(size: Int): Array<FrameData?> = arrayOfNulls(size)
    }
}
