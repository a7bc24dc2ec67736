/*
 * Gson model for one line of prestige history: its source type, a nickname and avatar, a
 * description, date and value text, and identity level details.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;

public class PrestigeRecord {
    /** 系统消息 */
    public static final int TYPE_SYSTEM = 1;
    /** 用户消息 */
    public static final int TYPE_USER = 2;
    /** 匿名消息 */
    public static final int TYPE_ANONYMOUS = 3;

    /**
     * If the JSON has no type key, the field stays TYPE_SYSTEM, because Gson builds the object
     * through the implicit no-argument constructor, which runs this initializer.
     */
    @SerializedName("type")
    public int type = TYPE_SYSTEM;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("desc")
    public String desc;
    @SerializedName("date")
    public String dateStr;
    @SerializedName("value")
    public String valueStr;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("limit_desc")
    public String limitDesc;
}
