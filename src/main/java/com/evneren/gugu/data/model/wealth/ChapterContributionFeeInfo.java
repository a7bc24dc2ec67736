/*
 * Gson data holder: each public field is filled from the JSON key named in its SerializedName
 * annotation, so a Java field can be renamed freely but changing an annotation changes what it
 * reads.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

public class ChapterContributionFeeInfo {

    /**
     * Bound to today_buy_count, so this count is read from that key and not from a key named after
     * the field.
     */
    @SerializedName("today_buy_count")
    public int buyCount;
    @SerializedName("resource_value")
    public int resourceValue;
    @SerializedName("resource_type")
    public int resourceType;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String titleImg;
    @SerializedName("single_id")
    public String singleId;
}
