/*
 * Lists the download states of an effect; the Room converter stores each state by its ordinal.
 */
package com.evneren.gugu.data.model.short_video.editor

enum class SpecialEffectDownloadStatus {
    INIT,
    DOWNLOADING,
    SUCCESS,
    FAIL
}
