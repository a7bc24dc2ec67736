/*
 * Holds one AI avatar processing result that Gson reads from JSON using the serialized names, and
 * passes it between Android components as a Parcelable. The write in writeToParcel and the read in
 * CREATOR must use the same field order, since a Parcel stores values by position and not by name.
 */
package com.evneren.gugu.data.model.ai_avatar

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AiAvatarDealResult(
    @SerializedName("original_pic_url")
    var originUrl: String?,
    @SerializedName("pic_url")
    var imageUrl: String?,
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("show_message")
    var isShowMsg: Int = 0,
    @SerializedName("message")
    var message: String?,
    @SerializedName("res_type")
    var errorType: Int = 100,
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0,
    var taskId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        with(parcel!!) {
            writeString(originUrl)
            writeString(imageUrl)
            writeInt(code)
            writeInt(isShowMsg)
            writeString(message)
            writeInt(errorType)
            writeInt(width)
            writeInt(height)
            // taskId has no SerializedName, so Gson matches it by its own field name; it is
            // written last and so must also be read last.
            writeString(taskId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAvatarDealResult> = object : Parcelable.Creator<AiAvatarDealResult> {
            override fun createFromParcel(parcel: Parcel?): AiAvatarDealResult {
                return with(parcel!!) {
                    // The constructor arguments are positional and follow the write order:
                    // originUrl, imageUrl, code, isShowMsg, message, errorType, width, height,
                    // taskId. Swapping any two reads would put values into the wrong fields.
                    AiAvatarDealResult(readString(), readString(), readInt(),
                        readInt(), readString(), readInt(), readInt(),
                        readInt(), readString()
                    )
                }

            }

            override fun newArray(size: Int): Array<AiAvatarDealResult?> {
                // Returns an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }

        }
    }

}
