/*
 * Gson model of a create-club limit response: a status code with title and content.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class CreateClubLimit(
    @SerializedName("status") var status:Int?,
    @SerializedName("title") var title:String?,
    @SerializedName("content") var content:String?
)
