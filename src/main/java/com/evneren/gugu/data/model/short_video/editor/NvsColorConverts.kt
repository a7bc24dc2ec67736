/*
 * Turns an NvsColor into a JSON string with JsonUtils and parses such a string back.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.evneren.lib.json.JsonUtils
import com.meicam.sdk.NvsColor

class NvsColorConverts {
    fun fromNvsColor(value : String) = JsonUtils.fromJson(value, NvsColor::class.java)

    fun toNvsColor(value : NvsColor?): String = JsonUtils.toJson(value)
}
