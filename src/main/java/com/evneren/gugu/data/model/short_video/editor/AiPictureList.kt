package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * One page of the AI picture list.
 */
data class AiPictureList(
        @SerializedName("list") var list: List<AiPicture>? = null
)
