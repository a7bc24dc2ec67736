/*
 * Holds one club member's profile and character display data read from JSON. The key thumb fills
 * the field named character, and avatar_json stays a raw String that this class never parses.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class ClubMemberCharacter {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("position")
    public String position;
    @SerializedName("avatar_json")
    public String avatarJson;
    @SerializedName("thumb")
    public String character;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("background")
    public String background;
    @SerializedName("desc")
    public String desc;
    @SerializedName("icon")//头像角标
    public String icon;
    @SerializedName("head_frame")//头像框
    public String headFrame;
    /**
     * likeNum and commentNum are ints, so an absent key reads as 0.
     */
    @SerializedName("like_num")//点赞数
    public int likeNum;
    @SerializedName("comment_num")//评论数
    public int commentNum;
}
