/*
 * Gson model of a user's club membership; status and sub_status each hold one of the companion
 * codes and default to no membership.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class UserClubStatus(
    @SerializedName("status") var status: Int = STATUS_JOIN_NONE,
    @SerializedName("sub_status") var subStatus: Int = STATUS_JOIN_NONE
) {
    companion object {
        // 表示没有加入社团
        const val STATUS_JOIN_NONE = 0
        // 加入了社团
        const val STATUS_JOIN_CLUB = 1
        // 加入某一个社团里面的分组
        const val STATUS_JOIN_GROUP = 2
    }
}
