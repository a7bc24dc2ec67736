/*
 * Converts CaptionStyleData to and from a JSON string through JsonUtils, turning it into one text
 * value and back.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.evneren.lib.json.JsonUtils

class CaptionStyleConverts {
    fun fromCaptionStyle(value: String): CaptionStyleData? {
        return JsonUtils.fromJson(value, CaptionStyleData::class.java)
    }

    fun toCaptionStyle(value: CaptionStyleData?): String {
        return JsonUtils.toJson(value)
    }
}
