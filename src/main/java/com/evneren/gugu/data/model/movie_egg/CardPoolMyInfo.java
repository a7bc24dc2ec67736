/*
 * A pool as shown in the user's own collection: name, id, poster, owned and total card counts, and
 * a long time value.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardPoolMyInfo implements Serializable {
    private static final long serialVersionUID = 8675690955952007273L;

    @SerializedName("pool_name")
    public String name;
    @SerializedName("pool_id")
    public String id;
    @SerializedName("poster")
    public String poster;
    @SerializedName("own_card_num")
    public int ownNum;
    @SerializedName("all_card_num")
    public int allNum;
    /**
     * Long from own_card_time, despite the field name.
     */
    @SerializedName("own_card_time")
    public long reddot;
}
