/*
 * Gson target for the current user's cooperation profile: identity, level, cooperation and unread
 * counts, card, and club membership. The two helper methods turn integer flags into booleans.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

public class CooperationUserInfo {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("is_vip")
    public int isVip;
    @SerializedName("userLevel")
    public UserLevel level;
    @SerializedName("cooperation_num")
    public int cooperationArtCount;//合作作品数量
    @SerializedName("message_unread_num")
    public int unreadMessageCount;//合作消息未读数量
    @SerializedName("cooperation_unread_num")
    public int cooperationUnreadCount;//申请合作作品未读数量
    @SerializedName("card_info")
    public CardInfo cardInfo;//用户名片信息
    @SerializedName("has_club")
    public int hasClub;//是否加入同道社（1，已加入，0，未加入）
    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("identity_level")
    public int identityLevel;

    /**
     * Only exactly 1 counts as joined; 0, a missing key or any other number gives false.
     */
    public boolean hasJoinClub() {
        return hasClub == 1;
    }

    /**
     * The method shares its name with the int field, which Java allows; only the value 1 returns
     * true.
     */
    public boolean isVip() {
        return isVip == 1;
    }
}
