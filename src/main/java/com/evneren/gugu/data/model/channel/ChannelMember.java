/*
 * Bean describing one channel member: profile data, activity counters and an identity level,
 * exposed through getter and setter pairs. It implements Serializable, so Java serialization can
 * write it as long as its UserLevel value is serializable too. Gson maps most fields by their own
 * names. Only head_frame, identity_level and identity_desc are renamed through @SerializedName.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;

public class ChannelMember implements Serializable {

    private String user_id;
    private String nickname;
    private String avatar;
    /**
     * The JSON key head_frame is stored here and exposed as getAvatarFrame, not through a
     * head_frame accessor.
     */
    @SerializedName("head_frame")
    private String avatarFrame;
    /**
     * Raw int whose meaning is left to callers; nothing in this class checks its range.
     */
    private int type;
    /**
     * Kept as an int rather than a boolean, so the numeric value is held exactly as received.
     */
    private int is_vip;
    private int counts;      //投稿总作品数
    private int reward_num;  //打赏总金额
    private int audit_num;   //审核次数
    private int suc_invite_num;     //邀请人数
    private int suc_recommend_num;  //推荐作品数
    private int is_recommend;
    private UserLevel userLevel;
    /**
     * identity_level and identity_desc arrive under snake_case keys but are held in camelCase
     * fields with camelCase accessors.
     */
    @SerializedName("identity_level")
    private int identityLevel;
    @SerializedName("identity_desc")
    private String identityDesc;

    public int getIdentityLevel() {
        return identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getAudit_num() {
        return audit_num;
    }

    public void setAudit_num(int audit_num) {
        this.audit_num = audit_num;
    }

    public int getSuc_invite_num() {
        return suc_invite_num;
    }

    public void setSuc_invite_num(int suc_invite_num) {
        this.suc_invite_num = suc_invite_num;
    }

    public int getSuc_recommend_num() {
        return suc_recommend_num;
    }

    public void setSuc_recommend_num(int suc_recommend_num) {
        this.suc_recommend_num = suc_recommend_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }
}
