package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.User

/**
 * 话题详情
 */
data class ClubDiscussInfo(
    @SerializedName("title")
    var title: String?,
    @SerializedName("discuss_id")
    var id: String?,
    @SerializedName("is_extern")
    var isOutside: Int = 0,
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("head_frame")
    var headFrame: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("identity_level")
    var identityLevel: Int = 0,
    @SerializedName("club_name")
    var clubName: String?,
    @SerializedName("club_avatar")
    var clubAvatar: String?,
    @SerializedName("discuss_num")
    var discussNum: Int = 0,
    @SerializedName("invite_tag")
    var inviteTag: String?,
    @SerializedName("instructions")
    var discussDetail: String?,
    @SerializedName("comment")
    var commentList: MutableList<ClubDiscussComment>? = mutableListOf(),
    var selfInfo: User?,
    var clubId: String?
)
