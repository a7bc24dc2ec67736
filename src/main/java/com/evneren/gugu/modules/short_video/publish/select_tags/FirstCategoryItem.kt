/*
 * Wraps a Category as a first-level row, equal whenever the categories are equal.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import com.evneren.gugu.data.model.common.Category

internal data class FirstCategoryItem(val category: Category) {
    override fun toString() = "FirstCategory(category=$category)"
}
