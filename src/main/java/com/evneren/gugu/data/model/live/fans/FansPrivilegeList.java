/*
 * The current user's fan-group standing, with int weekly and monthly gem values, a LiveUserCard
 * and a list of FansPrivilege entries, all mapped by Gson.
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.LiveUserCard;

import java.util.List;

/**
 * 粉丝特权列表类.
 */

public class FansPrivilegeList {

    /**
     * 当前用户等级
     */
    @SerializedName("fan_level")
    public int fansLevel;
    /**
     * 粉丝名称
     */
    @SerializedName("fan_title")
    public String fansTitle;
    /**
     * 当前周魅力值
     */
    @SerializedName("gems_value")
    public int weeklyGems;
    /**
     * 当前月魅力值
     */
    @SerializedName("month_gems_value")
    public int monthlyGems;

    /**
     * Typed as LiveUserCard rather than User, so card fields such as fan level and the manager
     * flag are available here.
     */
    @SerializedName("user_info")
    public LiveUserCard userInfo;

    @SerializedName("list")
    public List<FansPrivilege> privileges;
}
