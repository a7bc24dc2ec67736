/*
 * Gson model for one friend entry: nickname, avatar, id, online and VIP flags as ints, identity
 * description and level.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

public class TalkFriend {
    @SerializedName(value = "nickname")
    public String nickname;
    @SerializedName(value = "avatar")
    public String avatar;
    @SerializedName(value = "user_id")
    public String userId;
    @SerializedName(value = "is_online")
    public int isOnlineInt;
    @SerializedName(value = "is_vip")
    public int isVipInt;

    @SerializedName(value = "identity_desc")
    public String identityDesc;
    @SerializedName(value = "identity_level")
    public int identityLevel;

    /**
     * Unlike the snake_case keys above, this key is camelCase, so the JSON must send userLevel
     * exactly.
     */
    @SerializedName(value = "userLevel")
    public UserLevel level;
}
