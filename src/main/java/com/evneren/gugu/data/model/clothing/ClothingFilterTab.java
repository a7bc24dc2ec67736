/*
 * ClothingFilterTab is one selectable filter tab, identified by a pair of ids plus a content type.
 * It offers a factory for the default tab and a comparison that ignores the title.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

public class ClothingFilterTab {

    @SerializedName("first_id")
    public String firstId;

    @SerializedName("second_id")
    public String secondId;

    @SerializedName("title")
    public String title;

    @SerializedName("content_type")
    public int contentType;

    /**
     * Builds the "不限" (no limit) tab. It uses contentType -1 and empty ids, so it is told apart
     * from server tabs by id and type.
     */
    public static ClothingFilterTab createDefault() {
        ClothingFilterTab tab = new ClothingFilterTab();
        tab.title = "不限";
        tab.contentType = -1;
        tab.firstId = "";
        tab.secondId = "";
        return tab;
    }

    /**
     * Overloads equals rather than overriding Object.equals. Java calls it only when the
     * argument's static type is ClothingFilterTab. title is not compared.
     */
    public boolean equals(ClothingFilterTab tab) {
        return isStrEquals(this.firstId, tab.firstId) && isStrEquals(this.secondId, tab.secondId) && this.contentType == tab.contentType;
    }

    /**
     * Null-aware string match: two nulls are equal, and null never equals a non-null value. So the
     * default tab's "" ids do not match tabs whose ids are null.
     */
    private boolean isStrEquals(String a, String b) {
        return (a != null && a.equals(b) || a == null && b == null);
    }

}
