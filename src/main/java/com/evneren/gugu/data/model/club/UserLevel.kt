/*
 * Gson model of a user's level that pairs a phase string with the integer from total_level.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class UserLevel(
        @SerializedName("phase") var phase: String?,
        @SerializedName("total_level") var level:Int
)
