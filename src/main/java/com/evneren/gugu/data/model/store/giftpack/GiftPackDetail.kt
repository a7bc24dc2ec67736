/*
 * Pairs a parsed GiftPackInfo with an optional asset; every property below reads or writes through
 * to info.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.UserAsset

data class GiftPackDetail(
        @SerializedName("prop_info")
        var info: GiftPackInfo,
        @SerializedName("asset")
        var asset: UserAsset?=null
) {

    /**
     * Only hasBuy == 1 counts as bought; setting writes 1 or 0.
     */
    var isBought: Boolean
        get() = info.hasBuy == 1
        set(value) {
            info.hasBuy = if (value) 1 else 0
        }

    val price: Int
        get() = info.price

    val priceType: Int
        get() = info.priceType

    val giftPackId: String?
        get() = info.giftPackId

    val title: String?
        get() = info.title

    /**
     * A null list reads as empty.
     */
    val items: List<GiftPackItemInfo>
        get() = info.items ?: emptyList()
}
