/*
 * Holds one gift entry that Gson fills from JSON, with keys such as "image", "price" and "gift_id"
 * mapped onto differently named fields. The _isSelect flag has no @SerializedName, so Gson would
 * only set it from a key spelled exactly _isSelect.
 */
package com.evneren.gugu.data.model.gift;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.menu.CurrencyType;

public class GiftItem {
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String imgUrl;
    @SerializedName("price")
    public int price;
    @SerializedName("message")
    public String message;
    @SerializedName("currency")
    public CurrencyType currencyType;
    @SerializedName("gift_id")
    public String id;

    //客户端设置的属性
    public boolean _isSelect;
}
