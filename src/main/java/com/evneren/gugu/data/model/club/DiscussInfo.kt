/*
 * Holds one club discussion entry, filled from JSON through the Gson field names.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * The discussion id is read from either discuss_id or id. isShow has no annotation, so Gson
 * matches it by its own name.
 */
data class DiscussInfo(
        @SerializedName("club_id")
        var clubId: String?,
        @SerializedName(value = "discuss_id", alternate = ["id"])
        var discussId: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("avatar")
        var avatar: String?,
        @SerializedName("head_frame")
        var avatarFrame:String?,
        @SerializedName("message")
        var message: String?,
        var isShow:Boolean = false
)
