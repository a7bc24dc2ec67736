/*
 * Holds a group position's id, names and permission text as nullable strings mapped by Gson.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * As a plain class, it has no generated equals, hashCode or copy.
 */
class GroupPositionInfo (
    @SerializedName("group_position_id")
    var groupPositionId: String?,
    @SerializedName("group_position_name")
    var groupPositionName: String?,
    @SerializedName("group_position_custom_name")
    var groupPositionCustomName: String?,
    @SerializedName("position_permission")
    var positionPermission: String?
)
