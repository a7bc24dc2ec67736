/*
 * Describes one club position by its name, custom name, id and permission string, all read from
 * JSON.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class ClubPositionInfo {
    @SerializedName("club_position_name") public String positionName;

    @SerializedName("club_position_custom_name") public String positionCustomName;

    @SerializedName("club_position_id") public String positionId;

    @SerializedName("position_permission") public String positionPermission;

    /**
     * Not annotated, so Gson fills it only from a key named curNickName.
     */
    public String curNickName;
}
