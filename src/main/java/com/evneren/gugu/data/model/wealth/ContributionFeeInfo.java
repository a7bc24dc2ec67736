/*
 * Gson holder pairing an int gold_gems count with one nested ContributionBuyerInfo read from
 * alter_info and a url string.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

public class ContributionFeeInfo {

    @SerializedName("gold_gems")
    public int diamondCount;
    @SerializedName("alter_info")
    public ContributionBuyerInfo alterInfos;
    @SerializedName("url")
    public String helpUrl;
}
