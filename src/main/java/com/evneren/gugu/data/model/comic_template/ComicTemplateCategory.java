/*
 * Serializable Gson model of a template category. is_my_list, is_vip and is_recommend become int
 * flags that read 0 when missing. templateType is not mapped from any snake_case key and stays 0
 * until set.
 */
package com.evneren.gugu.data.model.comic_template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicTemplateCategory implements Serializable {
    private static final long serialVersionUID = -336226987443996700L;

    @SerializedName("category_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("is_my_list")
    public int isMy;
    @SerializedName("is_vip")
    public int isVipExclusive;
    @SerializedName("is_recommend")
    public int isRecommend;
    /**
     * Not annotated, so callers normally assign it after parsing.
     */
    public int templateType;
}
