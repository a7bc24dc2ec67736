/*
 * Extends the user model with anchor data for a live room: exclusive fan count, whether the viewer
 * follows the anchor, and live count.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class LiveAnchor extends User {

    // 专属粉丝数
    @SerializedName("fan_total")
    public int fansTotal;

    // 是否关注 1-关注，0-未关注
    @SerializedName("is_follow")
    public int isFollowAnchor;

    // 开播次数
    @SerializedName("live_total")
    public int liveTotal;
}
