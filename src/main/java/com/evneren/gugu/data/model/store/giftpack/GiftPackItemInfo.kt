/*
 * One gift pack item filled by Gson; hasShown sits outside the constructor, so equals, hashCode
 * and copy ignore it.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName

data class GiftPackItemInfo(
        @SerializedName("item_id")
        var id: String? = "",
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("title_image")
        var thumbUrl: String? = null,
        @SerializedName("category_id")
        var categoryId: String? = "",
        @SerializedName("cloud_columns_id")
        var columnsId: String? = "",
        @SerializedName("price")
        var price: Int = 0,
        @SerializedName("price_type")
        var priceType: Int = 0,
        @SerializedName("has_buy")
        var hasBuy: Int = 0,
        @SerializedName("res_list")
        var resList: List<GiftPackResItem>? = null
) {

    //标识是否已经展示
    var hasShown = false

    companion object {
        /**
         * Shared all-default instance; its fields are var, so changing it affects every user of
         * EMPTY.
         */
        val EMPTY = GiftPackItemInfo()

        /**
         * Category codes 1 to 5; categoryId itself is a String, so comparing needs conversion.
         */
        const val CATE_OLD_BG = 1
        const val CATE_OLD_CHAR = 2
        const val CATE_OLD_DIALOGUE = 3
        const val CATE_OLD_MATERIAL = 4
        const val CATE_OLD_FG = 5

        /**
         * Second set runs 10 to 14, leaving 6 to 9 undefined.
         */
        const val CATE_NEW_SCENE = 10
        const val CATE_NEW_CHAR = 11
        const val CATE_NEW_LABEL = 12
        const val CATE_NEW_MATERIAL = 13
        const val CATE_NEW_FG = 14
    }
}
