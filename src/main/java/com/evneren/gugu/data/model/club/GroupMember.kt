/*
 * Describes one group member as parsed by Gson, including nested Position and UserLevel objects.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, joinDate defaults to -1 and positionId to an empty string. identityLevel
 * is a non-null Int with no default.
 */
data class GroupMember(
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("nickname")
    var nickName: String?,
    @SerializedName("head_frame")
    var headFrame: String?,
    @SerializedName("join_date")
    var joinDate: Long = -1,
    @SerializedName("position")
    var position: Position?,
    @SerializedName("userLevel")
    var userLevel: UserLevel?,
    @SerializedName("identity_level")
    var identityLevel: Int,
    @SerializedName("position_id")
    var positionId:String? = ""
)
