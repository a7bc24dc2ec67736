/*
 * Gson target for the card shown for a user: identity, avatar and frame, level, card data and
 * relation flags. The boolean helpers read the int flags, and isNull lets callers detect a card
 * with no real user.
 */
package com.evneren.gugu.data.model.cooperation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

public class UserCardInfo {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("head_frame")
    public String avatarFrame;
    @SerializedName("is_vip")
    public int isVipInt;
    @SerializedName("userLevel")
    public UserLevel userLevel;
    @SerializedName("card_info")
    public CardInfo cardInfo;
    @SerializedName("has_follow")
    public int hasFollowInt;//是否已关注 (1,已关注,0,未关注)
    @SerializedName("is_friend")
    public int isFriendInt;//是否好友 (1,是 0,否)
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;

    /**
     * Each flag helper returns true only for exactly 1; 0 or a missing key gives false.
     */
    public boolean isVip() {
        return isVipInt == 1;
    }

    public boolean isFriend() {
        return isFriendInt == 1;
    }

    public boolean hasFollow() {
        return hasFollowInt == 1;
    }

    /**
     * A userId of null, "" or "0" means no user; any other string, even whitespace, does not.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(userId) || TextUtils.equals("0", userId);
    }
}
