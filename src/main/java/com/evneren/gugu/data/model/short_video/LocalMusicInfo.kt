/*
 * Maps the JSON keys voice_id and song_url to a voice id and song URL.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class LocalMusicInfo(
    @SerializedName("voice_id")
    var voiceId: String?,
    @SerializedName("song_url")
    var songUrl: String?
)
