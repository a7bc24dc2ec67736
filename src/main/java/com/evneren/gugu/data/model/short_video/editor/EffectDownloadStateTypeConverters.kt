/*
 * Maps a state to its ordinal and back, so SUCCESS round-trips as 2.
 */
package com.evneren.gugu.data.model.short_video.editor

class EffectDownloadStateTypeConverters {
    fun fromEffectDownloadState(value: EffectDownloadState) = value.ordinal

    fun toEffectDownloadState(value: Int) = EffectDownloadState.values()[value]
}
