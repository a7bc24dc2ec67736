/*
 * Describes one contribution ranking entry: the user, their fan group, rank, gems contributed and
 * a VIP flag, all from JSON.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.fans.FansInfo;
import com.evneren.gugu.data.model.user.User;

public class LiveContributionInfo {

    @SerializedName("user_info")
    public User user;

    @SerializedName("fan_group")
    public FansInfo fansInfo;

    @SerializedName("rank")
    public int rank;

    @SerializedName("gems_amount")
    public int gemsCount;

    @SerializedName("is_vip")
    public int isVip; // 1 是，0 否
}
