/*
 * One shop item on a user's home page: image, price with its CurrencyType, name, id and a jump
 * URL, all read by Gson.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.menu.CurrencyType;

public class UserShopItem {

    @SerializedName("title_image")
    public String titleImageUrl;

    @SerializedName("price_type")
    public CurrencyType priceType;

    @SerializedName("price")
    public int price;

    @SerializedName("title")
    public String name;

    @SerializedName("obj_id")
    public String id;

    @SerializedName("obj_url")
    public String jumpUrl;
}
