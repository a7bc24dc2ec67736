/*
 * Holds live notification settings: an overall push switch and a per-user list of switches.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 直播间消息通知设置
public class LiveMsgSetting {

    @SerializedName("push_switch")
    public int totalSwitch;

    @SerializedName("list")
    public List<LiveMsgSettingUser> users;

}
