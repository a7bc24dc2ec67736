package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * 草稿数据
 */
data class DraftInfo(
    @SerializedName("id")
    var id: Long = -1,
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("exit_status")
    var status: Int = 0,
    @SerializedName("last_modify_time")
    var lastTime: Long,
    @SerializedName("template_id")
    var templateId: String = "",
)
