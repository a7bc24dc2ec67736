/*
 * Gson-mapped, Java-serializable entry of a section's "group_list": type, group id, title image,
 * title, description and the author's nickname and id.
 */
package com.evneren.gugu.data.model.home.section;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialWork implements Serializable {
    private static final long serialVersionUID = -7435294299282211793L;
    @SerializedName("type")
    public int type;
    @SerializedName("group_id")
    public String id;
    @SerializedName("title_image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String description;
    @SerializedName("nickname")
    public String authorName;
    @SerializedName("author_id")
    public String authorId;
    public boolean isShow;
}
