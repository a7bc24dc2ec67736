/*
 * Describes a ranking tab: its period type and display text.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 主播排行榜标签
public class LiveRankInfo {

    public static final int TYPE_WEEK = 1; // 周
    public static final int TYPE_MONTH = 2; // 月

    /**
     * Holds TYPE_WEEK or TYPE_MONTH, which select the weekly or monthly ranking.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("text")
    public String text;

}
