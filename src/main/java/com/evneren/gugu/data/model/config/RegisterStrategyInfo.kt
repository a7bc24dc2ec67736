/*
 * Gson-mapped config entry pairing an act_id and scheme string with an integer status.
 */
package com.evneren.gugu.data.model.config

import com.google.gson.annotations.SerializedName

data class RegisterStrategyInfo(

    @SerializedName("act_id")
    var strategyId: String? = "",

    @SerializedName("scheme")
    var strategyScheme: String? = "",

    @SerializedName("status")
    var editStatus: Int = 0
)
