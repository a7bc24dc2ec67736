/*
 * Pairs a music id with a category id and an index.
 */
package com.evneren.gugu.data.model.short_video

data class CategoryMusicRef(
    val index: Int = 0,
    val categoryId: String? = "",
    val music_id: String?
)
