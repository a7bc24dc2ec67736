/*
 * Pairs a category id with an effect id, plus an index that defaults to zero.
 */
package com.evneren.gugu.data.model.short_video.editor

data class DynamicEffectCategoryRef(
    val index: Int = 0,
    val categoryId: String,
    val effectId: String
)
