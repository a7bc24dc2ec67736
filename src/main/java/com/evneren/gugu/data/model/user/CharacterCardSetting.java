/*
 * Gson-mapped role card settings for a user: integer flags and counts as public fields, with the
 * card details nested in a RoleCardInfo.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.RoleCardInfo;

import java.io.Serializable;

/**
 * 角色卡设置相关信息
 */

public class CharacterCardSetting implements Serializable {

    private static final long serialVersionUID = -2885230659148767535L;

    /**
     * These ints are kept as the server sends them; no boolean helpers exist, so callers compare
     * the values themselves.
     */
    @SerializedName("has_setting") public int hasCharacter;
    @SerializedName("is_alert") public int shouldShowDialog;
    @SerializedName("is_setting") public int isShowCard;
    @SerializedName("enter_num") public int visitorNum;
    @SerializedName("has_like") public int hasLike;
    @SerializedName("like_num") public int likeNum;
    @SerializedName("setting_info") public RoleCardInfo cardInfo;

}
