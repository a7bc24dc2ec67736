package com.evneren.gugu.data.model.group

import com.google.gson.annotations.SerializedName

/**
 * @description 社团 -> 申请加入 status
 **/
data class GroupJoinStatus(
    // 申请状态
    @SerializedName("status")
    var status: Int,
    // 申请结果
    @SerializedName("sub_status")
    var subStatus: Int
)
