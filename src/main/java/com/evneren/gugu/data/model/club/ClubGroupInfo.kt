/*
 * Holds club groups from "group_list" alongside paging flags that default to false.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ClubGroupInfo(
    @SerializedName("group_list") var list: List<ClubGroupListInfo>?=ArrayList(),
    var _loadingMore: Boolean = false,//正在加载更多
    var _noMoreData:Boolean =false//没有更多了
)
