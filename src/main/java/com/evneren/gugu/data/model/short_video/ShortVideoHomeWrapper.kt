package com.evneren.gugu.data.model.short_video

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys leave list null and strings empty; kotlinx serialization uses property names,
 * not these Gson keys.
 */
@Parcelize
@Serializable
data class ShortVideoHomeWrapper(
    @SerializedName("list")
    var list: ArrayList<ShortVideoItemVal>? = null
    ,
    @SerializedName("act_id")
    var actId: String = ""
    ,
    @SerializedName("title")
    val title: String = ""
    ,
    @SerializedName("icon")
    var icon: String = ""
) : Parcelable, java.io.Serializable
