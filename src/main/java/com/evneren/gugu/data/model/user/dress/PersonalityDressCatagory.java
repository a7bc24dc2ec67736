/*
 * A dress category: a dressType matched against the DRESS_TYPE_ constants and a display title,
 * both read by Gson.
 */
package com.evneren.gugu.data.model.user.dress;

import com.google.gson.annotations.SerializedName;

public class PersonalityDressCatagory {
    /**
     * 装扮类型 - 头像框
     */
    public static final int DRESS_TYPE_AVATAR_FRAME = 1;
    /**
     * 装扮类型 - 背景图片
     */
    public static final int DRESS_TYPE_CARD_BACKGROUND = 2;
    /**
     * 装扮类型 - 气泡
     */
    public static final int DRESS_TYPE_CHAT_BUBBLE = 3;

    public static final int DRESS_TYPE_ENTRY_EFFECT = 4;

    /**
     * Holds one of the DRESS_TYPE_ values, 1 to 4.
     */
    @SerializedName("dress_type")
    public int dressType;

    @SerializedName("dress_title")
    public String title;
}
