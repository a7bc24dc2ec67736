/*
 * One spdiy entry: image, int type, title, id, and first and second class ids kept as strings, all
 * read by Gson.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;

public class UserSpdiyItem {

    @SerializedName("title_image")
    public String titleImageUrl;

    @SerializedName("obj_type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("obj_id")
    public String id;

    @SerializedName("first_class_id")
    public String classifyId;

    @SerializedName("second_class_id")
    public String subClassifyId;
}
