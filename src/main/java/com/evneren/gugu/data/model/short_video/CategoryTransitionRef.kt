/*
 * Pairs a transition id with a category id and an index.
 */
package com.evneren.gugu.data.model.short_video

data class CategoryTransitionRef(
    val index: Int = 0,
    val categoryId: String? = "",
    val transitionId: String?
)
