/*
 * Gson model of a society detail response that maps JSON keys such as theme_info and myclub onto
 * renamed properties; every section is nullable, so a missing key leaves it null.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class SocietyDetailInfo(
    @SerializedName("theme_info") var topicInfo: ClubTopicInfo?,
    @SerializedName("interest_club") var interestClubInfo: InterestClubInfo?,
    @SerializedName("recruit") var recruitInfo: SocietyRecruitInfo?,
    @SerializedName("myclub") var clubInfo: UserClubInfo?,

    /*---------- 热门讨论 Start ----------*/
    @SerializedName("hot_discuss") var discussList: List<DiscussInfo>?
    /*---------- 热门讨论 End ----------*/
)
