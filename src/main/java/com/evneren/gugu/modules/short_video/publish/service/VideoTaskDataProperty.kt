/*
 * Stores the pending short-video publish task in UserStore as a JSON string and reads it back. An
 * empty string stands for "no task" in both directions: reading an empty value returns null, and
 * writing null stores an empty string.
 */
package com.evneren.gugu.modules.short_video.publish.service

import com.evneren.gugu.data.preference.UserStore
import com.evneren.lib.json.JsonUtils

object VideoTaskDataProperty {
    @JvmStatic
    fun getVideoTaskData(store: UserStore): ShortVideoTaskData? {
        val json = store.publishShortVideoTaskData
        return if (json.isEmpty()) null else JsonUtils.fromJson(
            json,
            ShortVideoTaskData::class.java
        )
    }

    @JvmStatic
    fun setVideoTaskData(store: UserStore, value: ShortVideoTaskData?) {
        store.publishShortVideoTaskData =
            value?.let {
                JsonUtils.toJson(value)
            }.orEmpty()
    }
}
