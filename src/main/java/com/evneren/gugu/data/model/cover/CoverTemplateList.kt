/*
 * Gson-mapped cover template list with its count, defaulting to an empty list and zero.
 */
package com.evneren.gugu.data.model.cover

import com.google.gson.annotations.SerializedName

data class CoverTemplateList(
    @SerializedName("list")
    var templateList: List<CoverTemplate>? = mutableListOf(),
    @SerializedName("count")
    var count: Int = 0
)
