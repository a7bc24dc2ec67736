/*
 * Gson holder for one group row: id, title, image, total and paid counts, an int resource value
 * and a jump type, each read from the JSON key in its annotation.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

public class SeriContributionFeeItemInfo {

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String titleImg;
    /**
     * total_count and pay_count are independent ints; nothing here keeps pay_count at or below
     * total_count.
     */
    @SerializedName("total_count")
    public int totalCount;
    @SerializedName("pay_count")
    public int payCount;

    @SerializedName("resource_value")
    public int resourceValue;

    @SerializedName("jump_type")
    public int type;
}
