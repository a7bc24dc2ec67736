/*
 * Plain holder that pairs an index with a category id and a template id.
 */
package com.evneren.gugu.data.model.short_video

data class TempLateRef(
    var index: Int = 0,
    var categoryId: String? = "",
    var templateId: String? = ""
)
