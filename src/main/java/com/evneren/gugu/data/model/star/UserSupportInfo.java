/*
 * One user's support record for a role: identity, avatar, vote total and rank. Here "rank_id" is
 * parsed as an int, while RoleVoteInfo reads the same key as a String.
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;

public class UserSupportInfo {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("avatar")
    public String avatarImg;//头像
    @SerializedName("total_num")
    public int supportNum;//该用户为该角色投票数
    @SerializedName("rank_id")
    public int rank;

}
