/*
 * Shop box of the home page: the shop's id, name and jump URL plus its list of UserShopItem
 * entries.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserShopList implements UserHomeTabInfo.UserHomeTabData {


    @SerializedName("list")
    public List<UserShopItem> list;

    @SerializedName("shop_id")
    public String id;

    @SerializedName("jump_url")
    public String jumpUrl;

    @SerializedName("shop_name")
    public String name;


}
