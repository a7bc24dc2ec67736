/*
 * Gson model that pairs an act_id string with a list of ClothingGoodsItemData, and either one may
 * be null.
 */
package com.evneren.gugu.data.model.clothing

import com.google.gson.annotations.SerializedName

data class ClothingGoodsItemDataList(
    @SerializedName("act_id")
    var actId : String?,
    @SerializedName("list")
    val list : List<ClothingGoodsItemData>?
)
