/*
 * Gson reads the visitor counters of a zone into this model: a red-point flag, the daily view
 * count and the total view count. All three are ints that default to 0 when their key is missing,
 * and the accessors only pass them through.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class ZoneVisitorCount {

    /**
     * Kept as the raw integer from JSON. Callers decide which values turn the indicator on.
     */
    @SerializedName("show_red_point")
    private int showRedPoint;
    @SerializedName("daily_view")
    private int dailyView;
    @SerializedName("total_view")
    private int totalView;

    public int getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public int getDailyView() {
        return dailyView;
    }

    public void setDailyView(int dailyView) {
        this.dailyView = dailyView;
    }

    public int getTotalView() {
        return totalView;
    }

    public void setTotalView(int totalView) {
        this.totalView = totalView;
    }
}
