/*
 * Pairs one member's details with a list of positions, and either may be null.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class GroupMemberManagementInfo (
    @SerializedName("member_info")
    var member: GroupMember?,
    @SerializedName("position_list")
    var positionList: List<PositionInfo>?
)
