/*
 * Gift pack header that Gson fills from JSON; type defaults to 1, and items, lacking a default,
 * must be passed when built in code and may be null.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName

data class GiftPackInfo(
        //礼包id
        @SerializedName("giftpack_id")
        var giftPackId: String? = "",
        //礼包类型
        @SerializedName("giftpack_type")
        var type: Int = 1,
        //礼包标题
        @SerializedName("giftpack_title")
        var title: String? = null,
        //是否有购买过
        @SerializedName("has_buy")
        var hasBuy: Int = 0,
        @SerializedName("price_type")
        var priceType: Int = 0,
        //礼包价格
        @SerializedName("price")
        var price: Int = 0,
        //礼包元素
        @SerializedName("list")
        var items: List<GiftPackItemInfo>?
)
