/*
 * Gson model for a music category: a numeric id with a nullable name and cover.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class MusicCategory(
    @SerializedName("id")
    var id: Int,

    @SerializedName("name")
    var name: String?,

    @SerializedName("cover")
    var cover: String?

)
