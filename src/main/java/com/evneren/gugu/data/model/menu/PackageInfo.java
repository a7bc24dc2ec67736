/*
 * Gson mapping for a resource package: id, title, type, new flag, thumbnail, and the category and
 * column it belongs to. name comes from title and thumbnail from title_thumb.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class PackageInfo {

    @SerializedName("package_id")
    public String packageId;
    @SerializedName("title")
    public String name;
    @SerializedName("package_type")
    public int packageType;
    @SerializedName("has_new")
    public int hasNew;
    @SerializedName("title_thumb")
    public String thumbnail;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("column_id")
    public String columnId;
}
