/*
 * Wraps a response whose data arrives as raw JSON. parseJsonData must run after Gson
 * deserialization to fill data, and isSuccess then reads that list.
 */
package com.evneren.gugu.data.model.ali

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evneren.lib.base.CollectionUtils
import com.evneren.lib.json.JsonUtils

class AliResponseWrapper {

    @SerializedName("code")
    var code = 0

    /**
     * data
     */
    @SerializedName("data")
    var dataJson: JsonElement? = null
    /**
     * This list is filled by parseJsonData from dataJson.
     */
    @SerializedName("localData")
    var data: MutableList<AliResponseInfo>? = null

    /**
     * msg
     */
    @SerializedName("msg")
    var message: String? = null

    /**
     * requestId 阿里云唯一Id
     */
    @SerializedName("requestId")
    var requestId: String? = null

    /**
     * True only when the outer code is 200, data is non-empty, and its first entry's code is 200.
     */
    val isSuccess: Boolean
        get() = if (code == 200 && !CollectionUtils.isEmpty(data) && data!![0].code == 200) {
            true
        } else false

    fun parseJsonData() {
        data = try {
            JsonUtils.fromJson<List<AliResponseInfo>>(
                dataJson,
                object : TypeToken<List<AliResponseInfo>>() {}) as MutableList<AliResponseInfo>?
        } catch (e: Exception) {
            null
        }
    }

}
