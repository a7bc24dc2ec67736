/*
 * Gson-mapped page of caption styles; the JSON key pageNum fills pageTotal.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class CaptionStyleList(
    @SerializedName("list")
    val list: List<CaptionStyle>,
    @SerializedName("pageNum")
    val pageTotal: Int
)
