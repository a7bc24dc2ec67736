/*
 * Gson holder for one page of posts, carrying the page, offset and act id that come with the post
 * list.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帖子列表
 */
public class SquarePostList {
    /**
     * 页码
     */
    @SerializedName("page")
    public int page;
    /**
     * 偏移量
     */
    @SerializedName("offset")
    public int offset;

    /**
     * 活动ID
     */
    @SerializedName("act_id")
    public String actId;
    @SerializedName("list")
    public List<SquarePostInfo> list;
}
