/*
 * Gson maps auth_token, which becomes a LogPacket's token, and keeps url private.
 */
package com.evneren.gugu.applog2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppLogToken : Serializable {
    @SerializedName("auth_token")
    var authToken: String? = null
    @SerializedName("url")
    private var url: String? = null

    companion object
}
