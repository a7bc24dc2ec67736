/*
 * Gson holder for a group with a title, an image, an int total, a jump type and a list of
 * MonthData rows. Each row carries the month's id, name and amount, plus an isOpen flag that the
 * JSON does not map through an annotation.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriContributionFeeInfo {

    /**
     * 系列外层
     */
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String titleImg;
    /**
     * The total is an int here, while each MonthData amount below is a String, so the two are not
     * directly comparable without parsing.
     */
    @SerializedName("total_gold_gems")
    public int diamondTotal;
    @SerializedName("month_list")
    public List<MonthData> monthList;
    @SerializedName("jump_type")
    public int type;

    public static class MonthData {
        @SerializedName("month_id")
        public String monthId;
        @SerializedName("month_name")
        public String month;
        @SerializedName("month_gold_gems")
        public String diamondCount;

        /**
         * Starts false each time a MonthData is built; Gson changes it only if the JSON carries an
         * isOpen key, so it otherwise holds local view state.
         */
        public boolean isOpen = false;
    }
}
