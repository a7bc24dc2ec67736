/*
 * Page of a fan group: the anchor's User, a long member total and a list of FansMember entries.
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

/**
 * 粉丝团成员列表.
 */

public class FansMemberList {

    /**
     * 主播的基本信息
     */
    @SerializedName("anchor_info")
    public User anchorInfo;


    /**
     * 粉丝团成员总数
     */
    @SerializedName("fan_total")
    public long fansTotal;


    /**
     * Read from "list"; no code here ties its size to fansTotal.
     */
    @SerializedName("list")
    public List<FansMember> members;
}
