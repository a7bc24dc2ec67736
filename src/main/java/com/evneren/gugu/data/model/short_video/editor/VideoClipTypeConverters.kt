/*
 * Stores clip types as ordinals, so reordering the enum constants changes what stored numbers
 * decode to.
 */
package com.evneren.gugu.data.model.short_video.editor

class VideoClipTypeConverters{
    fun fromVideoClipType(state: VideoClipType) = state.ordinal

    fun toVideoClipType(value: Int) = enumValues<VideoClipType>()[value]
}
