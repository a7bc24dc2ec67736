/*
 * Carries a Gson-mapped short-video list with its act id, plus a flag that marks placeholder
 * instances.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class ShortVideoList(
    @SerializedName("act_id")
    var actId: String? = "",
    @SerializedName("list")
    var videoList: List<ShortVideoInfo>? = mutableListOf(),
    var isEmpty: Boolean = false
) {
    companion object {
        /**
         * Keeps the default empty act id and list and sets isEmpty to true.
         */
        fun empty(): ShortVideoList {
            return ShortVideoList().apply {
                isEmpty = true
            }
        }
    }
}
