/*
 * Gson-bound subscription entry whose type code marks it as a series or a channel, with one field
 * for each kind of payload.
 */
package com.evneren.gugu.data.model.subscribe;

import com.google.gson.annotations.SerializedName;

/**
 * 订阅信息
 */
public class SubscribeInfo {

    public static final int TYPE_SERIAL = 1;    // 系列类型
    public static final int TYPE_CHANNEL = 2;   // 版块类型

    /**
     * 订阅类型
     */
    @SerializedName("type")
    public int type;

    @SerializedName("channel_info")
    public SubscribeChannel channel; // 板块数据

    @SerializedName("group_info")
    public SubscribeArt art; // 艺术品数据
}
