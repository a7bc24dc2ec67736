/*
 * Maps MusicDownloadState to and from its ordinal Int; for example, SUCCESS maps to 2 and 2 maps
 * back to SUCCESS.
 */
package com.evneren.gugu.data.model.short_video

class MusicDownloadStateTypeConverters {
    fun fromMusicDownloadState(state: MusicDownloadState): Int {
        return state.ordinal
    }

    fun toMusicDownloadState(value: Int): MusicDownloadState {
        // Indexes values() directly, so any Int outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return MusicDownloadState.values()[value]
    }
}
