/*
 * Lets Room store a sticker's key-frame list as a JSON string through JsonUtils and parse it back
 * into a list.
 */
package com.evneren.gugu.data.model.short_video.editor

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.evneren.lib.json.JsonUtils

class StickerKeyFrameInfoConverters {

    @TypeConverter
    fun fromStickerKeyFrameInfo(value: String): List<StickerInfo.StickerKeyFrameInfo>? {
        // The anonymous TypeToken subclass keeps the list's element type at runtime, which a plain
        // class literal would lose to erasure.
        val type = object : TypeToken<List<StickerInfo.StickerKeyFrameInfo>>() {}.type
        return JsonUtils.fromJson(value, type)
    }

    @TypeConverter
    fun toStickerKeyFrameInfo(value: List<StickerInfo.StickerKeyFrameInfo>?): String {
        return JsonUtils.toJson(value)
    }
}
