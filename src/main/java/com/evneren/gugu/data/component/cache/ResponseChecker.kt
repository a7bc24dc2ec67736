/*
 * Decides whether an OkHttp response carries a successful JSON payload. readBody copies the body
 * text from a clone of the source buffer and caches it in body. isSuccess requires a successful
 * HTTP status and then lets isSuccessJson judge the parsed JSON.
 */
package com.evneren.gugu.data.component.cache

import android.text.TextUtils
import com.google.gson.JsonObject
import com.evneren.gugu.data.remote.model.QiniuResponseWrapper
import com.evneren.lib.base.encode.EncodeUtils
import com.evneren.lib.json.JsonUtils
import com.evneren.lib.data.response.ResponseWrapper
import okhttp3.Response
import java.io.IOException

class ResponseChecker(@JvmField val response: Response) {
    private var body: String? = null

    companion object JsonSuccessParser {
        private fun isSuccessJson(json: String?): Boolean {
            if (TextUtils.isEmpty(json)) {
                return false
            }
            try {
                val jsonObject = JsonUtils.fromJson(json, JsonObject::class.java)
                // A status field wins over code, so an object with both is judged only by
                // ResponseWrapper.isOk. Any other object passes when it has at least one member.
                return when {
                    jsonObject.has("status") -> JsonUtils.fromJson(jsonObject, ResponseWrapper::class.java).isOk
                    jsonObject.has("code") -> JsonUtils.fromJson(jsonObject, QiniuResponseWrapper::class.java).isSuccess
                    else -> !jsonObject.isJsonNull && jsonObject.size() > 0
                }
            } catch (ignore: Throwable) {
            }
            // Empty input and any parse or mapping failure count as not successful.
            return false
        }
    }

    fun readBody(): String? {
        // The body is read only when nothing is cached yet and the HTTP status is successful.
        if (TextUtils.isEmpty(body) && response.isSuccessful) {
            val source = response.body()
            // An unknown length (-1) is still read; only a declared zero length is skipped.
            if (source != null && source.contentLength() != 0L) {
                try {
                    val bufferedSource = source.source()
                    // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone
                    // leaves the original buffer unconsumed, so the body stays readable
                    // afterwards.
                    bufferedSource.request(java.lang.Long.MAX_VALUE)
                    val buffer = bufferedSource.buffer().clone()
                    body = String(buffer.readByteArray(), EncodeUtils.UTF_8)
                } catch (ignore: IOException) {
                }
            }
        }
        return body
    }

    @Suppress("unused")
    val isSuccess: Boolean
        get() = response.isSuccessful && isSuccessJson(readBody())
}
