/*
 * Purchasable background or decoration package; its id is filled from either background_id or
 * decoration_id.
 */
package com.evneren.gugu.data.model.cover.menu;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

public class CoverResourcePackage {
    @SerializedName(value = "background_id", alternate = "decoration_id")
    public String id;
    @SerializedName("title")
    public String name;
    @SerializedName("title_img")
    public String thumbnail;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("price")
    public int price;
    @SerializedName("total")
    public int total;
    @SerializedName("has_buy")
    public int hasBuy;
    @SerializedName("author_info")
    public UserInfo authorUser;

    /**
     * Free when either priceType or price is 0, e.g. priceType 1 with price 0 still counts as
     * free.
     */
    public boolean isFree() {
        return priceType == 0 || price == 0;
    }

    /**
     * For an item not yet bought, meaning hasBuy is not 1, exactly one of isShouldBuy and
     * isShouldAutoBuy is true; once hasBuy is 1, both return false.
     */
    public boolean isShouldBuy() {
        return hasBuy != 1 && !isFree();
    }

    public boolean isShouldAutoBuy() {
        return hasBuy != 1 && isFree();
    }
}
