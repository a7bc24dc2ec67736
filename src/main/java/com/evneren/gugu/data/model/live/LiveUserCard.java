/*
 * Flat Gson model of a user's profile card in a live room: identity, follow and friend flags,
 * counts, wealth value, level, identity tier, and fan-group level and title. Yes/no fields are
 * ints, with 1 meaning yes where documented.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

/**
 * 直播间用户信息类.
 */

public class LiveUserCard {

    /**
     * 用户id
     */
    @SerializedName("user_id")
    public String userId;

    /**
     * 用户头像
     */
    @SerializedName("avatar")
    public String avatar;

    /**
     * 用户名
     */
    @SerializedName("nickname")
    public String nickname;

    /**
     * 性别 0为女,1为男
     */
    @SerializedName("sex")
    public int sex;

    /**
     * 年龄
     */
    @SerializedName("age")
    public int age;

    @SerializedName("is_vip")
    public int isVip;


    /**
     * Read from "fan_total". It is separate from fansNum below, which reads "fans_num", and
     * nothing here merges the two.
     */
    @SerializedName("fan_total")
    public int fansTotal;


    @SerializedName("is_friend")
    public int isFriend;

    /**
     * 主播土豪值
     */
    @SerializedName("wealth_num")
    public int richNum;

    /**
     * 用户背景图
     */
    @SerializedName("background_img")
    public String bgImg;
    /**
     * 用户简介
     */
    @SerializedName("intro")
    public String intro;

    @SerializedName("fans_num")
    public int fansNum;

    /**
     * 用户关注数量
     */
    @SerializedName("follow_num")
    public int followNum;

    /**
     * Its JSON key is camelCase, unlike the snake_case keys of the other fields.
     */
    @SerializedName("userLevel")
    public UserLevel userLevel;


    /**
     * 是否关注
     */
    @SerializedName(value = "has_follow")
    public int hasFollowed;
    @SerializedName("identity_level")
    public int identityLevel;

    @SerializedName("identity_desc")
    public String identityDesc;

    @SerializedName("fan_level")
    public int fansLevel;
    @SerializedName("fan_title")
    public String fansTitle;
    /**
     * Int manager flag from "is_admin", the same key that LiveUserInfo and LiveSetupUser use.
     */
    @SerializedName("is_admin")
    public int isManager;
}
