/*
 * ClothingSpPackage is Gson-mapped data for a special package. It holds title, image, sex, prices,
 * discount, purchase and VIP flags, plus a list of ClothingAction items. Its pricing fields match
 * those of ClothingGoodsItemData.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClothingSpPackage {

    @SerializedName("title_thumb")
    public String titleImg;

    @SerializedName("title")
    public String title;

    @SerializedName("sex")
    public int sex;

    @SerializedName("ticket_price")
    public int ticketPrice;

    @SerializedName("id")
    public String id;

    @SerializedName("price")
    public int price;

    /**
     * category is a String here, while ClothingGoodsItemData maps the same key to an int.
     */
    @SerializedName("category")
    public String categoryId;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("discount")
    public String discount;

    @SerializedName("discount_cost")
    public int discountCost;

    @SerializedName("has_buy")
    public int hasBuy;

    @SerializedName("is_vip")
    public int isVipExclusive;

    /**
     * The only camel-case JSON key in this class. The server payload must use "actionList"
     * exactly.
     */
    @SerializedName("actionList")
    public List<ClothingAction> actionList;

}
