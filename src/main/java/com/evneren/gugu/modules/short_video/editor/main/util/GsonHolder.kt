/*
 * Provides one shared Gson, built lazily on first access of gson. It drops underscore-prefixed
 * fields and routes primitive float and double fields through the sanitizing adapters.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

object GsonHolder {
    private val lazyGson = lazy {
        GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                // skip fields whose serialized or declared name starts with "_"
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    // The strategy applies to both writing and reading, so a field named _cache,
                    // or one annotated @SerializedName("_tmp"), is neither written nor filled.
                    if (f?.getAnnotation(SerializedName::class.java)?.value.orEmpty().startsWith("_")) {
                        return true
                    }
                    return f?.name.orEmpty().startsWith("_")
                }

                // No class is excluded as a whole.
                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Float::class.javaPrimitiveType, GsonFloatAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, GsonDoubleAdapter())
            .create()
    }

    val gson: Gson get() = lazyGson.value
}
