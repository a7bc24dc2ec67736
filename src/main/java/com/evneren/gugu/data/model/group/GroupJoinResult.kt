package com.evneren.gugu.data.model.group

import com.google.gson.annotations.SerializedName

/**
 * @description 加入社团结果
 **/
data class GroupJoinResult(
    @SerializedName("result")
    var result: Boolean,
    @SerializedName("has_club")
    var hasClub: Boolean,
    @SerializedName("is_leader")
    var isLeader: Boolean,
    @SerializedName("club_id")
    var clubId: Int
)
