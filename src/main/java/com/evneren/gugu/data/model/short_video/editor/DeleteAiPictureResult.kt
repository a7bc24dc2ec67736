package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * 删除ai图
 */
data class DeleteAiPictureResult(
    @SerializedName("result")
    val result: Int
)
