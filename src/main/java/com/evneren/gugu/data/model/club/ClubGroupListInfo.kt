/*
 * Gson model for one entry in a club group list.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults are empty strings and a member count of zero.
 */
data class ClubGroupListInfo(
        @SerializedName("group_id") var groupId: String?="",//加入到团的ID
        @SerializedName("logo_url") var groupImage: String?="",//团logo
        @SerializedName("title") var groupName: String?="",//团名称
        @SerializedName("member_num") var groupMemberNum: Int=0//团成员数量
)
