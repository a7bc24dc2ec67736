/*
 * Holds three nullable tip and feedback strings that Gson reads from the JSON keys named in the
 * annotations.
 */
package com.evneren.gugu.data.model.club.subject

import com.google.gson.annotations.SerializedName

data class SecondSubjectTips(
        @SerializedName("club_theme_tip") var subjectTipWord: String?,
        @SerializedName("feedback_word") var feedbackWord: String?,
        @SerializedName("feedback_url_word") var feedbackUrlWord: String?
)
