/*
 * SearchKeyword is one search suggestion: it holds a display keyword, the keyword actually sent in
 * the query, a server search type and a hot flag.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

public class SearchKeyword {

    /**
     * Values for searchType; the constants are listed with their meanings.
     */
    public static final int TYPE_RECOMMEND = 1;       // 1推荐
    public static final int TYPE_RECOMMEND_HOT = 2;   // 2推荐(热)
    public static final int TYPE_HISTORY = 3;         // 3历史

    @SerializedName("search_type")
    public int searchType;          // 搜索类型

    @SerializedName("display_keyword")
    public String keyword;          // 显示名称

    @SerializedName("search_keyword")
    public String searchKeyword;    // 真正发起查询的名称

    @SerializedName("is_hot")
    public int isHot;               // 是否热门

    /**
     * Mapped by its field name if present in JSON. Otherwise it stays 0, which matches none of the
     * TYPE_ constants.
     */
    public int type; // 类型，历史或者推荐
}
