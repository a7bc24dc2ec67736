/*
 * Holds one suit as Gson reads it; the thumbnail takes title_image or suit_image, and has_new and
 * has_purchased are stored in isNew and hasBuy.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class SuitInfo{
    @SerializedName("suit_id")
    public String id;
    @SerializedName("title")
    public String name;
    @SerializedName(value = "title_image", alternate = "suit_image")
    public String thumbnail;
    @SerializedName("sex")
    public int sex;
    @SerializedName("has_new")
    public int isNew;
    @SerializedName("has_purchased")
    public int hasBuy;

    @SerializedName("has_new_free")
    public int hasNewFree;//限时免费,0表示没限时免费，非0表示有。

    public boolean isClothing;//是否是玩家角色的衣服。
}
