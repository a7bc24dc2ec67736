/*
 * Pairs a heading with discussion entries; both fields have defaults, so a key absent from the
 * JSON keeps its default.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class SocietyDiscussInfo(
    @SerializedName("word_info") var wordInfo: ClubWordInfo? = ClubWordInfo("社团热门讨论"),
    @SerializedName("discuss_list") var discussList: List<DiscussInfo>? = arrayListOf()
)
