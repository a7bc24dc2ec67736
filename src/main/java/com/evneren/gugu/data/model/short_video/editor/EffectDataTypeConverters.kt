/*
 * Turns an EffectData into a JSON string and back, building a new Gson instance on each call.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.Gson

class EffectDataTypeConverters {
    fun fromEffectData(value: String?): EffectData {
        return Gson().fromJson(value, EffectData::class.java)
    }

    fun toEffectData(value: EffectData): String {
        return Gson().toJson(value)
    }
}
