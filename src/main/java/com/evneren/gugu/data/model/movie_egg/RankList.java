/*
 * Holds one ranking: its entries, the current user's own entry, a pool name and which kind of
 * ranking it is.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankList {

    /**
     * Codes for type: level ranking is 1, card ranking is 2.
     */
    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_CARD = TYPE_LEVEL + 1;
    @SerializedName("desc")
    public String desc;
    @SerializedName("rank_list")
    public List<UserRankInfo> rankList;
    @SerializedName("user_info")
    public UserRankInfo myRank;
    @SerializedName("card_pool_name")
    public String poolName;
    /**
     * Filled from the key _type, not type.
     */
    @SerializedName("_type")
    public int type;
}
