/*
 * Float counterpart of the double adapter: writing outputs 0 for null, NaN or infinite values, and
 * reading returns 0 for empty, non-finite or unparseable input.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.tencent.bugly.crashreport.CrashReport
import java.lang.reflect.Type

class GsonFloatAdapter : JsonDeserializer<Float>, JsonSerializer<Float> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Float? {
        return parseFloat(json)
    }

    override fun serialize(
        src: Float?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        var value = 0F
        if (src != null && !src.isInfinite() && !src.isNaN()) {
            value = src
        }
        return JsonPrimitive(value)
    }

    /**
     * A string such as "1e50" parses to Float infinity and so becomes 0. A failing parse such as
     * "x" is posted to Bugly before 0 is returned.
     */
    private fun parseFloat(json: JsonElement?): Float {
        try {
            val jsonStr = json?.asString
            if (jsonStr == null || jsonStr.isEmpty()) {
                return 0F
            }
            // The empty check runs first so that an empty string returns 0 quietly instead of
            // throwing in asFloat and being reported.
            val value = json!!.asFloat
            if (value.isNaN() || value.isInfinite() || value.isInfinite() || value.isNaN()) {
                return 0F
            }
            return value
        } catch (e: Throwable) {
            CrashReport.postCatchedException(SerializationException("float序列化出错", e))
            return 0F
        }
    }
}
