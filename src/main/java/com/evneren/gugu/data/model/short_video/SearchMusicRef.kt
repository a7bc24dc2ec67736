/*
 * Pairs a searched music id with its position index and search keyword, which default to 0 and
 * empty.
 */
package com.evneren.gugu.data.model.short_video

data class SearchMusicRef(
    val index: Int = 0,
    val keyWord: String? = "",
    val music_id: String?
)
