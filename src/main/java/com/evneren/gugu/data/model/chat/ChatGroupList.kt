/*
 * Gson model for one page of chat groups: a count plus a list of GroupInfo entries.
 */
package com.evneren.gugu.data.model.chat

import com.google.gson.annotations.SerializedName

data class ChatGroupList(
    @SerializedName("counts")
    var counts: Int? = 0,
    @SerializedName("list")
    var groupList: MutableList<GroupInfo>? = null
)
