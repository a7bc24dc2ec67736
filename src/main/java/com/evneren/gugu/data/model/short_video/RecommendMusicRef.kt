/*
 * Pairs a recommended music id with its position index, which defaults to 0.
 */
package com.evneren.gugu.data.model.short_video

data class RecommendMusicRef(
    val index: Int = 0,
    val musicId: String?
)
