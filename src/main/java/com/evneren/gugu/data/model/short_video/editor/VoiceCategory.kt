/*
 * Holds a voice category's id and name, filled from JSON by Gson.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class VoiceCategory(
        @SerializedName("category_id") var id: String? = "",
        @SerializedName("name") var name: String? = ""
)
