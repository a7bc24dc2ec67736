/*
 * One fan-group member: the user's User record and that user's FansInfo from "fan_group".
 */
package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

/**
 * 粉丝团单个成员信息.
 */

public class FansMember {

    /**
     * 粉丝的基本信息
     */
    @SerializedName("user_info")
    public User userInfo;


    @SerializedName("fan_group")
    public FansInfo fansInfo;
}
