/*
 * Extends the user model with anchor ranking data read from JSON: heat, rank text, live state,
 * live room id and live count.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

/**
 * isLiving is filled from either is_live or has_live, whichever the reply carries; isCurrent has
 * no server key and starts false.
 */
public class AnchorRankInfo extends User {

    // 主播热度
    @SerializedName("anchor_heat")
    public int anchorHeat;

    // 等级
    @SerializedName("anchor_rank")
    public String anchorRank;

    // 开播状态：开播1，未开播为0
    @SerializedName(alternate = { "has_live" }, value = "is_live")
    public int isLiving;

    // 开播直播间
    @SerializedName("live_id")
    public String liveId;

    // 直播次数
    @SerializedName("live_num")
    public int liveNum;

    // 扩充字段
    public boolean isCurrent = false;

}
