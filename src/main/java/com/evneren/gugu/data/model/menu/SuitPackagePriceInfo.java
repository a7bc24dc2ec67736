/*
 * Groups one suit, its list of price entries and two Wealth values read from my_wealth and cost,
 * all as Gson reads them.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuitPackagePriceInfo {

    @SerializedName("suit_info")
    public SuitInfo suitInfo;

    @SerializedName("package_list")
    public List<SuitPriceInfo> list;

    @SerializedName("my_wealth")
    public Wealth wealth;

    @SerializedName("cost")
    public Wealth cost;
}
