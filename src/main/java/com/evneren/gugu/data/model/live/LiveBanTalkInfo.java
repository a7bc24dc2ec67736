/*
 * Holds a mute action's reply: its status flag and how many mute uses remain.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 禁言
public class LiveBanTalkInfo {

    @SerializedName("status") // 1-禁言，0-取消
    public int status;

    @SerializedName("remainder") // 剩余次数
    public int remainder;

}
