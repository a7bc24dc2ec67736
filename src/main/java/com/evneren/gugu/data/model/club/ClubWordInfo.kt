/*
 * Gson wrapper for one guide prompt string under "guide_word".
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class ClubWordInfo(
        @SerializedName("guide_word") var word: String?=""
)
