/*
 * Describes one live-room manager menu item: its title, its type, which must be one of the six
 * ITEM_TYPE constants, and a setup flag from JSON, plus three client-side fields.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 场管功能
public class LiveManagerFuncItem {

    public static final int ITEM_TYPE_MANAGER = 1;// 设置场管
    public static final int ITEM_TYPE_BAN_TALK = 2;// 禁言
    public static final int ITEM_TYPE_KICK = 3;// 踢人
    public static final int ITEM_TYPE_BLACK_LIST = 4;// 黑名单
    public static final int ITEM_TYPE_RULE_INTRODUCE = 5;// 直播间规则
    public static final int ITEM_TYPE_MANAGEMENT_LIST = 6;// 场管名单

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public int type;

    @SerializedName("is_setup")
    public int isSetup; // 是否设置了禁言

    /**
     * These three fields have no server key; client code sets them to hold the manager count, the
     * room rule text and whether the anchor is followed.
     */
    public int managerCount; // 客户端使用
    public String ruleIntro; // 客户端使用
    public boolean isFollowAnchor; // 客户端使用

}
