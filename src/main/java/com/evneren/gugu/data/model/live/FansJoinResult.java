/*
 * Holds the reply to a join-fan-group request: an integer result code and the fan group details
 * that come back with it.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.fans.FansInfo;

/**
 * 加入粉丝团返回值
 */
public class FansJoinResult {

    @SerializedName("result")
    public int resultInt; // 1 成功

    @SerializedName("fan_group")
    public FansInfo fanInfo;
}
