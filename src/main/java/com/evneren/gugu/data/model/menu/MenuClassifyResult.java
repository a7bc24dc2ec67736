/*
 * Gson mapping for a category list response: the tab list from column_list and an int from
 * has_purchase_tag, exposed through getters and setters.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuClassifyResult {

    @SerializedName("column_list")
    private List<MenuClassify> classifyList;
    @SerializedName("has_purchase_tag")
    private int hasPurchaseTag;

    public List<MenuClassify> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<MenuClassify> classifyList) {
        this.classifyList = classifyList;
    }

    public int getHasPurchaseTag() {
        return hasPurchaseTag;
    }

    public void setHasPurchaseTag(int hasPurchaseTag) {
        this.hasPurchaseTag = hasPurchaseTag;
    }
}
