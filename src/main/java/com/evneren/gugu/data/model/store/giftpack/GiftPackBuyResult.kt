/*
 * Gift pack purchase result holding the returned user asset, which may be null.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.UserAsset

data class GiftPackBuyResult(
        @SerializedName("asset")
        var asset: UserAsset?
)
