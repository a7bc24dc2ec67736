/*
 * Gson-mapped recommended user: id, nickname, avatar, text, recommendation reason, and identity
 * level and description.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

public class RecommendUserInfo {

    @SerializedName("user_id") public String userId;
    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("text") public String text;
    @SerializedName("recommend_reason") public String recommendReason;
    @SerializedName("identity_level") public int identityLevel;
    @SerializedName("identity_desc") public String identityDesc;
}
