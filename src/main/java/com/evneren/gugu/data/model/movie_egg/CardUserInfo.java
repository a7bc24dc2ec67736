/*
 * Holds the user's profile and balances for the card screens. CardPoolDrawInfo, CardPoolListInfo
 * and LevelInfo all share it.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardUserInfo implements Serializable{
    private static final long serialVersionUID = 2816922537001839305L;

    @SerializedName("nickname") public String nickname;
    @SerializedName("avatar") public String avatar;
    @SerializedName("level") public int level;
    /**
     * Filled from the key coins; gems is the other balance.
     */
    @SerializedName("coins") public int coin;
    @SerializedName("gems") public int gems;
    /**
     * Integer flag, not a boolean.
     */
    @SerializedName("is_vip") public int isVip;
    @SerializedName("identity_desc") public String identityDesc;




    @SerializedName("skin") public String skin;
    @SerializedName("skin_id") public int skinId;
    @SerializedName("identity_level") public int identityLevel;
    @SerializedName("exp") public int exp;
    @SerializedName("user_id") public String id;
    /**
     * Integer from award_status, with no named codes here.
     */
    @SerializedName("award_status")public int awardStatus;

}
