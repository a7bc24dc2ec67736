/*
 * Pairs a recruitment heading with users to recruit; the defaults supply that heading and an empty
 * list when keys are absent.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.User

data class SocietyRecruitInfo (
    @SerializedName("word_info") var wordInfo: ClubWordInfo? = ClubWordInfo("快来招揽他们"),
    @SerializedName("user_list") var userList: List<User>? = arrayListOf()
)
