/*
 * Gson reads one entry of a zone's visitor list into this model: the visitor's profile, follow
 * state, character flag, visit type and time, tips, the object the visit concerns and a
 * message-deleted flag. The VISITOR_ constants list the visitorType values that this class names.
 * A value outside them is stored unchanged, since nothing here checks it.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class ZoneVisitorRecord {
    /**
     * These constants are meant to be compared with getVisitorType(), and the field itself is read
     * from visitor_type.
     */
    public static final int VISITOR_VIEW_BACK = 1; // 查看回访
    public static final int VISITOR_FOLLOW_EACH_OTHER = 2; // 相互关注
    public static final int VISITOR_GROUP_PHOTO = 3; // 与你合影了
    public static final int VISITOR_LIKE_EACH_OTHER = 4; // 互相喜欢了
    public static final int VISITOR_MESSAGE = 5; // 捎词

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("is_follow")
    private int isFollow;
    @SerializedName("head_frame")
    private String headFrame;
    /**
     * A plain int with no range check. A missing key gives 0, which matches none of the constants
     * above.
     */
    @SerializedName("visitor_type")
    private int visitorType;
    /**
     * Stored as a long so that large numeric timestamps fit. The unit is whatever the server
     * sends.
     */
    @SerializedName("visitor_time")
    private long visitorTime;
    @SerializedName("tips")
    private String tips;
    @SerializedName("has_character")
    private int hasCharacter;
    /**
     * Kept as a raw string. Its meaning depends on visitorType.
     */
    @SerializedName("visitor_obj")  //访客对象
    private String visitorObj;
    /**
     * Kept as the raw integer from message_del, and it defaults to 0 when the key is missing.
     */
    @SerializedName("message_del")
    private int messageDel;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadFrame() {
        return headFrame;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(long visitorTime) {
        this.visitorTime = visitorTime;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitorObj() {
        return visitorObj;
    }

    public void setVisitorObj(String visitorObj) {
        this.visitorObj = visitorObj;
    }

    public int getMessageDel() {
        return messageDel;
    }

    public void setMessageDel(int messageDel) {
        this.messageDel = messageDel;
    }

    public int getHasCharacter() {
        return hasCharacter;
    }

    public void setHasCharacter(int hasCharacter) {
        this.hasCharacter = hasCharacter;
    }
}
