/*
 * Gson model for one chat group entry. Most JSON keys start with obj_, except im_id and is_join.
 * The numeric fields are nullable Ints with a default of 0.
 */
package com.evneren.gugu.data.model.chat

import com.google.gson.annotations.SerializedName

data class GroupInfo(
    @SerializedName("obj_id")
    var id: String?,
    @SerializedName("obj_name")
    var name: String?,
    @SerializedName("obj_img")
    var image: String?,
    @SerializedName("obj_type")
    var groupType: Int? = 0,
    @SerializedName("obj_type_name")
    var typeName: String?,
    @SerializedName("obj_member_num")
    var memberNum: Int? = 0,
    @SerializedName("im_id")
    var imId: String?,
    @SerializedName("is_join")
    var isJoin: Int? = 0
)
