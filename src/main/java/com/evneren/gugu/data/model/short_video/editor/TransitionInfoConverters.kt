/*
 * Lets Room store a TransitionInfo as a JSON string via JsonUtils and read it back.
 */
package com.evneren.gugu.data.model.short_video.editor

import androidx.room.TypeConverter
import com.evneren.lib.json.JsonUtils

class TransitionInfoConverters {

    @TypeConverter
    fun fromTransitionInfo(value: String): TransitionInfo {
        // A plain class literal is enough here because TransitionInfo has no type parameters.
        return JsonUtils.fromJson(value, TransitionInfo::class.java)
    }

    @TypeConverter
    fun toTransitionInfo(value: TransitionInfo?): String {
        return JsonUtils.toJson(value)
    }
}
