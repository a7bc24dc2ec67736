/*
 * Pairs Gson-parsed tips with a list of second subjects; either may be null.
 */
package com.evneren.gugu.data.model.club.subject

import com.google.gson.annotations.SerializedName

data class SecondSubjectList(
        @SerializedName("word_info") var tips: SecondSubjectTips?,
        @SerializedName("list") var list: List<SecondSubject>?
)
