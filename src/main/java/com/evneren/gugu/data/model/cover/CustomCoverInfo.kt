package com.evneren.gugu.data.model.cover

import com.google.gson.annotations.SerializedName

/**
 * @description 自定义封面model
 **/
data class CustomCoverInfo(
    // 封面ID
    @SerializedName("cover_id")
    var coverId: String? = "",
    // 封面图片
    @SerializedName("cover_img")
    var coverImage: String? = "",
    // 类型
    @SerializedName("type")
    var type: Int = 0
)
