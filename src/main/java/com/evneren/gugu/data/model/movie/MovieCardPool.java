/*
 * Holds a card pool as Gson maps it: its id, description, image and list of Card objects.
 * Java-serializing it also writes each Card.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.movie_egg.Card;

import java.io.Serializable;
import java.util.List;

/**
 * 卡池
 */
public class MovieCardPool implements Serializable {

    private static final long serialVersionUID = -4938223824818269367L;

    @SerializedName("pool_id")
    public String id;

    @SerializedName("desc")
    public String desc;

    @SerializedName("role_img")
    public String img;

    /**
     * Null when card_list is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("card_list")
    public List<Card> list;
}
