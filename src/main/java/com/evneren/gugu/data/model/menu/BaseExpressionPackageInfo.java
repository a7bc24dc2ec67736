/*
 * Gson mapping for the base expression package response: an int flag from is_base_set and the
 * package list from package_base_list.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseExpressionPackageInfo {

    @SerializedName("is_base_set")
    public int isBaseExpression;
    @SerializedName("package_base_list")
    public List<ResourcePackageInfo> list;
}
