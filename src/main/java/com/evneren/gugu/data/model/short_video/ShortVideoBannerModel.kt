/*
 * Gson model for a banner entry. Every parameter has a default, so JSON fields that are absent
 * keep their empty-string or false defaults.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

data class ShortVideoBannerModel(

    @SerializedName("news_id")
    var newsId: String? = "",

    /**
     * 跳转地址
     */
    @SerializedName("redirecting_url")
    var jumpUrl: String? = "",

    /**
     * 图片资源
     */
    @SerializedName("thumb")
    var thumb: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("__has_show")
    var hasShow : Boolean = false

)
