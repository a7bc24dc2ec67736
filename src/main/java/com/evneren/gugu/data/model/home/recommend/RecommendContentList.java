/*
 * Gson target for a recommendation page that maps content_new to newContentNum and list to a list
 * of RecommendContent items.
 */
package com.evneren.gugu.data.model.home.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendContentList {

    /**
     * 新的推荐内容个数
     */
    @SerializedName("content_new")
    public int newContentNum;
    /**
     * 推荐内容列表
     */
    @SerializedName("list")
    public List<RecommendContent> items;
}
