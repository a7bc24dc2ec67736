/*
 * Gson model of a comment flag and a comment count, where neither field has a default value.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class ClubChatInfo (
    @SerializedName("has_chat")
    var hasChat : Int, //是否有评论，1是，0否
    @SerializedName("chat_num")
    var chatNum : Int //评论数量
)
