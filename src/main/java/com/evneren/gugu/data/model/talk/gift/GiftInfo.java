/*
 * Gson model for a gift panel: coin and gem counts plus gifts read from either list or gift_list.
 */
package com.evneren.gugu.data.model.talk.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftInfo {
    @SerializedName(value = "coins")
    public int coins;
    @SerializedName(value = "gems")
    public int gems;
    @SerializedName(value = "list", alternate = "gift_list")
    public List<GiftItem> list;
}
