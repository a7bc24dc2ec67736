/*
 * Holds the video clips, keeping each clip's _index equal to its position in the list and copying
 * in and out points from the SDK track.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.meicam.sdk.NvsVideoTrack

class ClipList {
    val items: MutableList<VideoClipInfo> by lazy { mutableListOf<VideoClipInfo>() }

    /**
     * Reindexing after removal keeps _index equal to position. For example, after removing index
     * 1, the old index 2 becomes 1.
     */
    fun removeAt(at: Int) {
        items.removeAt(at)
        reindex()
    }

    fun reindex() {
        items.forEachIndexed { index, clipInfo ->
            clipInfo._index = index
        }
    }

    /**
     * Walks only up to the shorter of the track's clip count and the list size, so unmatched clips
     * on either side stay untouched. Points are divided by 1000, so 2500000 becomes 2500.
     */
    fun syncWithTrack(track: NvsVideoTrack) {
        for (i in 0 until track.clipCount) {
            if (i >= items.size) break
            val meicamClip = track.getClipByIndex(i)
            items[i]._index = i
            items[i].inPoint = meicamClip.inPoint / 1000L
            items[i].outPoint = meicamClip.outPoint / 1000L
        }
    }

    operator fun get(position: Int) = items[position]

    fun size() = items.size

    fun clear() {
        items.clear()
    }
}
