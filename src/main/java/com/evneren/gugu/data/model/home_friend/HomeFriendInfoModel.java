/*
 * Gson-mapped user row of a friend page: name, id, avatar and head frame, text descriptions, int
 * flags for friend status, character, added, followed and VIP, identity level and text, and a
 * nested UserLevel.
 */
package com.evneren.gugu.data.model.home_friend;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

/**
 * 解析分页数据中list数据项的类
 */

public class HomeFriendInfoModel {

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("desc")
    public String description;
    @SerializedName("cooperation_desc")
    public String cooperation_desc;
    @SerializedName("friend_status")
    public int friendStatus;
    @SerializedName("has_character")
    public int hasCharacter;
    @SerializedName("is_add")
    public int hasAdd;

    /**
     * Unannotated, so Gson fills it only from an isMe key; otherwise it stays false until set in
     * code.
     */
    public boolean isMe;

    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("head_frame")
    public String avatarFrame;
    @SerializedName("is_follow")
    public int hasFollow;
    @SerializedName("is_vip")
    public int is_vip;

    @SerializedName("userLevel")
    public UserLevel userLevel;

    public boolean isSelected;//是否选中

}
