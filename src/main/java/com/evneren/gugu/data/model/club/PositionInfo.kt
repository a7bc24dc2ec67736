/*
 * Pairs a position id with its name; both are nullable and read through Gson.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class PositionInfo (
        @SerializedName("id")
        var id: String?,
        @SerializedName("name")
        var name: String?
)
