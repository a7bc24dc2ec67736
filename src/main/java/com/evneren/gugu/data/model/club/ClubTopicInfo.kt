/*
 * Gson model of club theme choices: a guide prompt, the theme list and joinClub.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Kotlin construction defaults the prompt to a fixed question and joinClub to 0.
 */
data class ClubTopicInfo(
    @SerializedName("word_info") var wordInfo: ClubWordInfo?=ClubWordInfo("你喜欢什么主题"),//提示语句
    @SerializedName("theme_list") var topicList: List<ClubTopicListInfo>?=ArrayList(),//团主题列表
    var joinClub: Int=0
)
