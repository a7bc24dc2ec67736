/*
 * Lists clip material kinds; Gson reads and writes them as the strings scene, ai and color rather
 * than constant names.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * 素材类型，color->颜色、scene->场景、ai->AI图片
 */
enum class VideoClipType{
    @SerializedName(value = "scene")
    Scene,
    @SerializedName(value = "ai")
    AiScene,
    @SerializedName(value = "color")
    Color
}
