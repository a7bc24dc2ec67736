/*
 * Gson adapter that keeps non-finite or unreadable doubles out of JSON in both directions by
 * turning them into 0.0. Writing maps null, NaN and infinities to 0.0, and reading parses through
 * JsonElement.asDouble.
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

class GsonDoubleAdapter : JsonDeserializer<Double>, JsonSerializer<Double> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Double? {
        return parseDouble(json)
    }

    override fun serialize(
        src: Double?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        var value = 0.0
        if (src != null && !src.isInfinite() && !src.isNaN()) {
            value = src
        }
        return JsonPrimitive(value)
    }

    /**
     * Examples: "" gives 0.0, and "2.5" or 2.5 gives 2.5. "NaN" parses but returns 0.0. "abc"
     * throws inside, is reported to Bugly as a SerializationException and yields 0.0.
     */
    private fun parseDouble(json: JsonElement?): Double {
        try {
            val jsonStr = json?.asString
            if (jsonStr == null || jsonStr.isEmpty()) {
                return 0.0
            }
            val value = json!!.asDouble
            if (value.isNaN() || value.isInfinite() || value.isInfinite() || value.isNaN()) {
                return 0.0
            }
            return value
        } catch (e: Throwable) {
            CrashReport.postCatchedException(SerializationException("double序列化出错", e))
            return 0.0
        }
    }
}
