/*
 * States of a music download; their order matters because the converter stores each state by its
 * ordinal.
 */
package com.evneren.gugu.data.model.short_video

enum class MusicDownloadState {
    INIT,
    DOWNLOADING,
    SUCCESS,
    FAIL
}
