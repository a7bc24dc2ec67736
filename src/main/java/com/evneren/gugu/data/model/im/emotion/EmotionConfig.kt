/*
 * Gson model with two nullable strings, each empty by default when built in Kotlin without that
 * argument.
 */
package com.evneren.gugu.data.model.im.emotion

import com.google.gson.annotations.SerializedName

data class EmotionConfig(@SerializedName("chuman_emoji")
                         var chuEmotion: String? = "", // 初漫表情
                         @SerializedName("official_emoji")
                         var officialEmotion: String? = "" // 官方表情
)
