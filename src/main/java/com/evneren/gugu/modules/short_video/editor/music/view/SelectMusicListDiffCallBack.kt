/*
 * DiffUtil item callback for a mixed list. Two ShortMusic items are the same item when their ids
 * match, and their contents match only when all eight listed fields, download state included, are
 * equal.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import androidx.recyclerview.widget.DiffUtil
import com.evneren.gugu.data.model.short_video.ShortMusic

class SelectMusicListDiffCallBack : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortMusic && newItem is ShortMusic)
            return oldItem.id == newItem.id
        // A pair that is not two ShortMusic is never matched, so DiffUtil treats such items as
        // removed and inserted rather than updated.
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortMusic && newItem is ShortMusic) {
            return oldItem.id == newItem.id
                    && oldItem.songName == newItem.songName
                    && oldItem.songTime == newItem.songTime
                    && oldItem.cover == newItem.cover
                    && oldItem.songUrl == newItem.songUrl
                    && oldItem.nickName == newItem.nickName
                    && oldItem.downloadState == newItem.downloadState
                    && oldItem.categoryId == newItem.categoryId
        }
        return false

    }
}
