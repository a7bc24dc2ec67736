/*
 * Gson maps category_id onto id and name onto name, and either may be null.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class TemplateCategory(
    @SerializedName("category_id")
    var id: String?,
    @SerializedName("name")
    var name: String?
)
