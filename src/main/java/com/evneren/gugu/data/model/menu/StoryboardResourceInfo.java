/*
 * Extends the raw ResourceInfo with a line type and three image data keys, which Gson fills
 * alongside the inherited fields.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class StoryboardResourceInfo extends ResourceInfo {

    @SerializedName("line_type")
    public int lineType;

    @SerializedName("data_img1")
    public String data_img1;

    @SerializedName("data_img2")
    public String data_img2;

    @SerializedName("data_img3")
    public String data_img3;
}
