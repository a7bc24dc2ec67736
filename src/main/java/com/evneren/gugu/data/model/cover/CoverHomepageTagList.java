/*
 * Homepage tag list as Gson reads it, plus a separate discount image URL.
 */
package com.evneren.gugu.data.model.cover;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverHomepageTagList {

    @SerializedName("list")
    public List<CoverHomepageTag> list;

    @SerializedName("discount_img")
    public String discountImgUrl;
}
