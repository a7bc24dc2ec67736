/*
 * Holds a token and its expiry time, parsed from the JSON keys token and expire.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class TokenInfo(

    /** Token值 */
    @SerializedName("token")
    var token: String,

    /** 过期时间 */
    @SerializedName("expire")
    var expireTime: Long
)
