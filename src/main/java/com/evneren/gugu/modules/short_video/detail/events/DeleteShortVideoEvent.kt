/*
 * Holds one mutable, nullable video id, compared by value.
 */
package com.evneren.gugu.modules.short_video.detail.events

data class DeleteShortVideoEvent(
    var videoId: String?
)
