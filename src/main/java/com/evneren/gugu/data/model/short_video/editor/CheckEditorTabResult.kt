/*
 * Gson-mapped reply carrying an integer result code and a nullable act_id string.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class CheckEditorTabResult(
    @SerializedName("result")
    val result: Int,
    @SerializedName("act_id")
    val actId: String? = null
)
