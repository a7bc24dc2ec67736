/*
 * Mutable holder of a video's effect ids and JSON path, defaulting to empty strings.
 */
package com.evneren.gugu.modules.short_video.publish

data class VideoInfo(
        var transitionIds: String? = "",
        var voiceIds: String? = "",
        var videoJsonPath: String? = "",
        var filterIds: String? = ""
)
