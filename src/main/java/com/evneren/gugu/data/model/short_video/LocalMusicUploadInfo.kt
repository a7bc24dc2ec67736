/*
 * Gson model carrying a local song's name, duration text, cover and file URL; every field is
 * nullable and has no default.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class LocalMusicUploadInfo(
    @SerializedName("song_name")
    var songName: String?,
    @SerializedName("song_time")
    var songTime: String?,
    @SerializedName("cover")
    var cover: String?,
    @SerializedName("song_url")
    var songUrl: String?

)
