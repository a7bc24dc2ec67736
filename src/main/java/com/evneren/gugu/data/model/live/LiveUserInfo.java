/*
 * Extends User with room data: a manager flag, plus fan level and title from JSON. It also adds
 * isAnchor, which has no SerializedName and starts false.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

/**
 * 直播用户信息
 */
public class LiveUserInfo extends User {


    @SerializedName("is_admin")
    public int isManager; // 是否是管理员，1：是；0：否

    // 额外参数区

    //是否为主播，默认false
    public boolean isAnchor = false;

    @SerializedName("fan_level")
    public int fanLevel; //粉丝等级
    @SerializedName("fan_title")
    public String fanName; //粉丝名称
}
