/*
 * Holds one gift pack as Gson reads it: its id, title, image, new flag and the list of suits it
 * contains, each a SuitInfo.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuitPackageInfo {
    @SerializedName("giftpack_id")
    public String id;
    @SerializedName("title")
    public String name;
    @SerializedName("title_image")
    public String thumbnail;
    @SerializedName("has_new")
    public int isNew;
    @SerializedName("suit_list")
    public List<SuitInfo> list;
}
