/*
 * Single cover resource with a name, a thumbnail and an image object; its id is read from either
 * the id or the res_id key.
 */
package com.evneren.gugu.data.model.cover.menu;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.subscribed.ImgObj;

public class CoverResourceInfo {
    @SerializedName(value = "id", alternate = "res_id")
    public String id;
    @SerializedName("title")
    public String name;
    @SerializedName("title_img")
    public String thumbnail;
    @SerializedName("img_obj")
    public ImgObj imgObj;
}
