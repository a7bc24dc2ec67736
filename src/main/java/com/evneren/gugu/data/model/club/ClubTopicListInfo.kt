package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * 创团，团主题列表
 * **/
data class ClubTopicListInfo(
    @SerializedName("theme_id") var topicId: String?="",
    @SerializedName("title") var title: String?="",//主题名
    @SerializedName(value = "image", alternate = ["imgage"]) var image: String?="",//主题图片
    @SerializedName("desc") var des: String?="")//主题描述
