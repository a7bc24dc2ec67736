/*
 * Holds a position's name and integer type, read through Gson.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

data class Position(
        @SerializedName("name")
        var name: String?,
        @SerializedName("type")
        var type: Int
)
