/*
 * Tracks where an effect download stands; it is stored by ordinal in
 * EffectDownloadStateTypeConverters.
 */
package com.evneren.gugu.data.model.short_video.editor

enum class EffectDownloadState {
    INIT, DOWNLOADING, SUCCESS, FAIL
}
