/*
 * Gson target for one page of gifts: the GiftItem list plus page-level values such as the page
 * total, an identity level, an avatar and a message string.
 */
package com.evneren.gugu.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftList {

    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("under_message")
    public String underMessage;
    @SerializedName("page_total")
    public int pageTotal;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("list")
    public List<GiftItem> list;
}
