/*
 * One page of friend rows from the "list" key, together with the "counts" and "page_show"
 * integers.
 */
package com.evneren.gugu.data.model.home_friend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 解析接口返回的Json，获取分页基本数据
 */

public class HomeFriendListModel {
    @SerializedName("list")
    public List<HomeFriendInfoModel> list;
    @SerializedName("counts")
    public int counts;
    @SerializedName("page_show")
    public int pageShow;
}
