/*
 * Gson model for the local-music permission response: a numeric status plus three nullable URL
 * strings, each defaulting to empty.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class LocalMusicPermissionInfo(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("agreement_url")
    var agreementUrl: String? = "",
    @SerializedName("creation_url")
    var creationUrl: String? = "",
    @SerializedName("behavior_url")
    var behaviorUrl: String? = ""
)
