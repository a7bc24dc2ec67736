/*
 * Holds editor settings from JSON, where result maps to hasSimpleComic and watermark_url to
 * licenceUrl, beside an FAQ link.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class VideoEditorInfo(
        @SerializedName("result")
        var hasSimpleComic: Int = 0,
        @SerializedName("faq_url")
        var faqUrl: String? = "",
        @SerializedName("watermark_url")
        var licenceUrl: String? = ""
)
