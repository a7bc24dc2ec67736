/*
 * Holds the price and ownership data for one purchasable item, as Gson maps it from the JSON keys
 * shown. A missing key leaves a string null and an int zero.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class SuitPriceInfo {
    @SerializedName("title_image")
    public String thumbnail;
    @SerializedName("title")
    public String name;
    @SerializedName("package_id")
    public String packageId;
    @SerializedName("res_value")
    public int res_value;
    @SerializedName("res_type")
    public CurrencyType currencyType;
    @SerializedName("has_purchased")
    public int isBuy;
    @SerializedName("category_id")
    public String categoryId;
    /**
     * Read from discount_cost, which is a separate key from res_value.
     */
    @SerializedName("discount_cost")
    public int cost;
}
