/*
 * Bundles what the server returns about a user's card: profile, card setting, live studio info,
 * follow and fan counts, and several int flags. Gson fills it, and it is Serializable, so it can
 * be stored or passed whole.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.live.LiveBaseInfo;
import com.evneren.gugu.data.model.user.transfer.UserProfile;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 33977598341703254L;

    @SerializedName("profile")
    public UserProfile profile;

    @SerializedName("setting")
    public CharacterCardSetting setting;

    @SerializedName("studio_info")
    public LiveBaseInfo liveInfo;

    @SerializedName("follows_count")
    public long followsCount;

    /**
     * Gson accepts either Fans_count or fans_count for this field; if the key is missing, the
     * value stays 0.
     */
    @SerializedName(value = "Fans_count", alternate = {"fans_count"})
    public long fansCount;

    /**
     * Typed as String, so Gson keeps the JSON value as text instead of parsing it as a number.
     */
    @SerializedName("has_follow")
    public String hasFollow;

    @SerializedName("is_allow_look_follow")
    public int isAllowLookFollow;
    /**
     * 是否有个人首页
     */
    @SerializedName("is_homepage")
    public int isHomepageAuthor;

    @SerializedName("__show_home_tab")
    public boolean __showHomeTab;
    /**
     * 是否编辑
     */
    @SerializedName("I_am_editor")
    public int isEditor;

    /**
     * 是否电台
     */
    @SerializedName("is_fm")
    public int isFm;

    /**
     * 是否是主播 1是主播 0不是
     */
    @SerializedName("is_anchor")
    public int isAnchor;
}
