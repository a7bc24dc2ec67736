/*
 * Gson holder for one contribution-fee record: log id, resource type and amount, a title with an
 * image, a time and a buyer name, each bound to the JSON key in its annotation.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

public class MonthContributionFeeInfo {

    @SerializedName("log_id")
    public String logId;
    @SerializedName("resource_value")
    public int resourceValue;
    @SerializedName("resource_type")
    public int resourceType;
    @SerializedName("single_id")
    public String singleId;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String titleImg;
    /**
     * mtime is kept as a raw string; nothing here parses or formats it.
     */
    @SerializedName("mtime")
    public String time;
    @SerializedName("buyer_nickname")
    public String buyerName;
}
