package com.evneren.gugu.data.model.short_video

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Gson can leave video null when "video_obj" is missing, despite its non-null type.
 */
@Parcelize
@Serializable
data class ShortVideoItemObj(
        @SerializedName("video_obj") var video: ShortVideoItemVal): java.io.Serializable, Parcelable
