package com.evneren.gugu.modules.short_video.publish.service

import com.evneren.gugu.data.preference.UserSettings2
import com.evneren.lib.json.JsonUtils

/**
 * An empty stored string means no task, giving null.
 */
fun UserSettings2.getVideoTaskData(): ShortVideoTaskData? {
    val json = publishShortVideoTaskData
    return if (json.isEmpty()) null else JsonUtils.fromJson(
        json,
        ShortVideoTaskData::class.java
    )
}

/**
 * Null is stored as an empty string, which the getter reads back as null.
 */
private fun UserSettings2.setVideoTaskData(value: ShortVideoTaskData?) {
    publishShortVideoTaskData =
        value?.let {
            JsonUtils.toJson(value)
        }.orEmpty()
}
