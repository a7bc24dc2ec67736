/*
 * Carries a titled list of clubs read from JSON.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * When built in code, it defaults to a fixed title and an empty club list.
 */
data class InterestClubInfo(
        /**
         * 感兴趣的社团列表标题描述
         */
        @SerializedName("word_info")
        var wordInfo: ClubWordInfo? = ClubWordInfo("你可能感兴趣的社团"),

        @SerializedName("club_list")
        var clubList: List<ClubInfo>? = arrayListOf()
)
