/*
 * Turns a PointF into a JSON string with JsonUtils and parses such a string back.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.graphics.PointF

import com.evneren.lib.json.JsonUtils

class PointFConverters {
    fun fromPointF(value : String?) = JsonUtils.fromJson(value, PointF::class.java)

    fun toPointF(value : PointF?): String = JsonUtils.toJson(value)
}
