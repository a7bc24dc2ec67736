/*
 * Declares the local-data operations for transitions: paged categories and per-category paged
 * transitions, plus category selection, a saved position and deletion of a category's transitions.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal

interface TransitionLocalSource {

    fun getCategories(): PagedData<VideoTransitionCategoryVal>

    fun selectCategory(categoryId: String)

    fun saveTransitionPosition(categoryId: String, position: Int)

    fun getTransitions(categoryId: String): PagedData<VideoTransitionVal>

    fun clearTransitions(categoryId: String)
}
