/*
 * Describes one image material of a resource, mapped from JSON by Gson.
 */
package com.evneren.gugu.data.model.store.giftpack

import com.google.gson.annotations.SerializedName

data class GiftPackResMaterial(
  @SerializedName("filename")  var imageUrl: String? = null,
  @SerializedName("bound_x")   var width: Int = 0,
  @SerializedName("bound_y")   var height: Int = 0,
  @SerializedName("resatom_id") var resId: String? = null,
  @SerializedName("resman_res_id")var oldResId: String? = null
) {
    /**
     * A positive parsed oldResId wins. Otherwise resId is parsed, falling back to 0. For example,
     * oldResId "0" with resId "12" gives 12.
     */
    fun getId(): Int {
        return (oldResId?.toIntOrNull() ?: 0)
            .takeIf { it > 0 }?.let { it }
            ?: resId?.toIntOrNull() ?: 0
    }
}
