/*
 * Lets the category binders ask whether a category is selected and report taps on it.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import com.evneren.gugu.data.model.common.Category

interface TagSelectionListener {
    fun onCategoryClick(category: Category)
    fun isSelected(category: Category): Boolean
}
