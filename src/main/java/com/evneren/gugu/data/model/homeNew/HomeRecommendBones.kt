/*
 * Describes one block of the recommended home feed by its ids, type code and count, plus a local
 * hasLoad flag. It can be passed through a Parcel, and the constructor reads fields back in the
 * exact order writeToParcel writes them.
 */
package com.evneren.gugu.data.model.homeNew

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HomeRecommendBones(): Parcelable , Serializable {
    @SerializedName("block_id")
    var blockId: String = ""

    @SerializedName("scene_id")
    var sceneId: String = ""

    @SerializedName("type")
    @HomeRecommendContent.RecommendType
    var type : Int = 0

    @SerializedName("number")
    var number : Int = 0

    /**
     * Has no SerializedName, so Gson can only match a key named exactly hasLoad.
     */
    var hasLoad :Boolean = false

    /**
     * Field order here must mirror writeToParcel (blockId, type, sceneId, number, hasLoad), or
     * values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        blockId = parcel.readString()
        type = parcel.readInt()
        sceneId = parcel.readString()
        number = parcel.readInt()
        // A Boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads as
        // true.
        hasLoad = parcel.readByte()!=0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeInt(type)
        parcel.writeString(sceneId)
        parcel.writeInt(number)
        parcel.writeByte(if(hasLoad) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeRecommendBones> {
        override fun createFromParcel(parcel: Parcel): HomeRecommendBones {
            return HomeRecommendBones(parcel)
        }

        override fun newArray(size: Int): Array<HomeRecommendBones?> {
            return arrayOfNulls(size)
        }
    }

}
