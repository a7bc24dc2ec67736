/*
 * Gson-bound payload that pairs the user's star info record with the list of store items, read
 * from the user_info and shop_list keys.
 */
package com.evneren.gugu.data.model.starstore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarStoreDataEntity {
    @SerializedName("user_info")
    private UserStarInfoEntity userInfo;
    /**
     * Stays null when the JSON has no shop_list key, because Gson leaves absent fields unset.
     */
    @SerializedName("shop_list")
    private List<StoreItemEntity> shopList;

    public UserStarInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserStarInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<StoreItemEntity> getShopList() {
        return shopList;
    }

    public void setShopList(List<StoreItemEntity> shopList) {
        this.shopList = shopList;
    }
}
