/*
 * Gson model of a mute state, made of an Int flag, a day count and a prompt message.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class ClubBanInfo (
    @SerializedName("is_banned")
    var isBanned : Int = 0, //是否被禁言
    @SerializedName("day")
    var day : Int = 0, //禁言天数
    @SerializedName("msg")
    var banMsg : String? = "" //禁言提示语
)
