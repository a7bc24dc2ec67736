/*
 * Voice option mapped from JSON by Gson; id reads the key tone_id, and _isShow, lacking
 * SerializedName, matches by its own field name.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class VoiceInfo(
        @SerializedName("tone_id")
        var id: String? = "",
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("icon")
        var icon: String? = "",
        @SerializedName("voice")
        var voice: String? = "",
        var _isShow: Boolean = false
)
