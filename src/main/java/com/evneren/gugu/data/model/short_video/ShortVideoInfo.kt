/*
 * Holds one short video's details as parsed from JSON by Gson, where each @SerializedName string
 * is the JSON key and the Kotlin name is only the local alias, so publish_time fills createTime
 * and title fills shareTitle. Renaming a property leaves parsing unchanged, but editing a key
 * string breaks the mapping.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.transfer.UserProfile

data class ShortVideoInfo(
        @SerializedName("author")
        var author: UserProfile? = null,
        @SerializedName("publish_time")
        var createTime: String? = "",
        @SerializedName("video_url")
        var videoUrl: String? = "",
        @SerializedName("cover")
        var coverUrl: String? = "",
        @SerializedName("describe")
        var desc: String? = "",
        @SerializedName("first_category_id")
        var firstCategoryId: String? = "",
        @SerializedName("second_category_id")
        var secondCategoryId: String? = "",
        @SerializedName("tag_id")
        var tagIds: String? = "",
        @SerializedName("video_hls_key")
        var hlsKey: String? = "",
        @SerializedName("play_num")
        var playNum: Int = 0,
        @SerializedName("like_num")
        var likeNum: Int = 0,
        @SerializedName("comment_num")
        var commentNum: Int = 0,
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("is_liked")
        var hasLike: Int = 0,
        @SerializedName("is_following")
        var hasFollow: Int = 0,
        @SerializedName("title")
        var shareTitle: String? = "",
        @SerializedName("share_text")
        var shareText: String? = "",
        @SerializedName("share_web_url")
        var shareWebUrl: String? = "",
        @SerializedName("video_id")
        var videoId: String? = "",
        var isEmpty: Boolean = false
)
