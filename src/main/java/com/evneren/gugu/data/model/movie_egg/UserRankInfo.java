/*
 * One entry in a ranking, also used for the current user's own place.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

public class UserRankInfo {
    @SerializedName("user_id") public String userId;
    @SerializedName("nickname") public String nickname;
    /**
     * Held as a String, so it is shown as given, not computed.
     */
    @SerializedName("percent") public String percent;
    @SerializedName("avatar") public String avatarImg;
    @SerializedName("exp") public int exp;
    @SerializedName("level") public int level;
    @SerializedName("rank_num") public int rank;
    /**
     * Integer flag from user_on_ranking, kept apart from the rank number.
     */
    @SerializedName("user_on_ranking") public int isOnRank;
    @SerializedName("is_vip") public int isVip;
    @SerializedName("skin") public String skin;
    @SerializedName("skin_id") public int skinId;
    @SerializedName("identity_level") public int identityLevel;
    @SerializedName("identity_desc") public String identityDesc;

    public int actualRank;
}
