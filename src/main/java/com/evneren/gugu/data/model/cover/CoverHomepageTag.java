/*
 * One homepage tag with an id, a name and two image URLs. imgUrl is filled from either title_img
 * or unselected_img, while selectedImgUrl has its own key.
 */
package com.evneren.gugu.data.model.cover;

import com.google.gson.annotations.SerializedName;

public class CoverHomepageTag {

    @SerializedName("tag_id")
    public String id;

    @SerializedName("tag")
    public String name;

    @SerializedName(value = "title_img", alternate = "unselected_img")
    public String imgUrl;

    @SerializedName("selected_img")
    public String selectedImgUrl;
}
