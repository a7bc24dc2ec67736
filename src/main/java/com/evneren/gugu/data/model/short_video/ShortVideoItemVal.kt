/*
 * Holds one short-video record that Gson fills from JSON, taking the cover, describe or status
 * keys as alternates for three fields. It also travels between Android components as a Parcelable
 * and can be copied with clone. writeToParcel and Creator.createFromParcel must handle the fields
 * in exactly the same order and with the same types, or every later field is read wrong.
 * authorInfo is preceded by a 1/0 presence flag, and hasShow is stored as an int.
 */
package com.evneren.gugu.data.model.short_video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ShortVideoItemVal(
    @SerializedName("video_id")
    var videoId: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("video_url")
    var videoUrl: String? = null,

    @SerializedName(value = "title_image", alternate = ["cover"])
    var titleImage: String? = null,

    @SerializedName("has_like")
    var hasLike: Int,

    @SerializedName("like_num")
    var likeNum: Int,

    @SerializedName(value = "video_desc", alternate = ["describe"])
    var videoDesc: String? = null,

    @SerializedName(value = "video_status", alternate = ["status"])
    var videoStatus: Int,

    @SerializedName("width")
    var width: Float,

    @SerializedName("height")
    var height: Float,

    @SerializedName("author_info")
    var authorInfo: AuthorInfo? = null,

    @SerializedName("first_category_id")
    var firstCategoryId: String? = "",

    @SerializedName("second_category_id")
    var secondCategoryId: String? = "",

    @SerializedName("tag_id")
    var tagIds: String? = "",

    @SerializedName("act_id")
    var actId: String = "",

    @SerializedName("__progress")
    var progress: Int,

    @SerializedName("__status_desc")
    var statusDesc: String? = null,

    @SerializedName("__has_show")
    var hasShow: Boolean = false
) : Parcelable, java.io.Serializable{
    /**
     * Gives a blank record: strings become "", authorInfo stays null, numbers are zero, and
     * hasShow keeps its default of false.
     */
    constructor() : this("", "", "", "", 0, 0, "", 0, 0F, 0F, null, "", "", "", "", 0, "")

    /**
     * This is a shallow copy, because authorInfo is assigned by reference. Changing the author
     * through the copy also changes it on the original, while the scalar and string fields are
     * independent.
     */
    fun clone():ShortVideoItemVal{
        val cpy =
            ShortVideoItemVal()
        cpy.actId = actId
        cpy.authorInfo = authorInfo
        cpy.firstCategoryId = firstCategoryId
        cpy.hasLike = hasLike
        cpy.hasShow = hasShow
        cpy.height = height
        cpy.likeNum = likeNum
        cpy.progress = progress
        cpy.secondCategoryId = secondCategoryId
        cpy.statusDesc = statusDesc
        cpy.tagIds = tagIds
        cpy.title = title
        cpy.titleImage = titleImage
        cpy.videoDesc = videoDesc
        cpy.videoId = videoId
        cpy.videoStatus = videoStatus
        cpy.videoUrl = videoUrl
        cpy.width = width
        return  cpy
    }

    companion object {
        const val STATUS_UPLOAD_SUCCESS = 1
        const val STATUS_REVIEW_ING = 2
        const val STATUS_REVIEW_FAIL = 3
        const val STATUS_DEL = 4

        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoItemVal> = Creator()
    }

    class Creator : Parcelable.Creator<ShortVideoItemVal> {
        override fun createFromParcel(parcel: Parcel): ShortVideoItemVal {
            // The arguments follow the positional constructor order, which matches the write
            // order. actId uses !! because writeToParcel always writes it from a non-null String.
            return ShortVideoItemVal(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                if(parcel.readInt()==0)null else AuthorInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()!=0,
            )
        }

        /**
         * The array is created empty, and the framework fills it when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<ShortVideoItemVal?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(title)
        parcel.writeString(videoUrl)
        parcel.writeString(titleImage)
        parcel.writeInt(hasLike)
        parcel.writeInt(likeNum)
        parcel.writeString(videoDesc)
        parcel.writeInt(videoStatus)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        // Writes 1 followed by the author's own fields, or a lone 0 when the author is null. The
        // reader checks this flag before calling AuthorInfo.CREATOR, so both sides stay aligned.
        authorInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:let {
            parcel.writeInt(0)
        }
        parcel.writeString(firstCategoryId)
        parcel.writeString(secondCategoryId)
        parcel.writeString(tagIds)
        parcel.writeString(actId)
        parcel.writeInt(progress)
        parcel.writeString(statusDesc)
        // The boolean is stored as 1 or 0, and on reading any nonzero int becomes true.
        parcel.writeInt(if (hasShow)1 else 0)
    }
}
