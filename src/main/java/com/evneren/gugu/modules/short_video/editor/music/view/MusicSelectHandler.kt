/*
 * Returns the chosen music with its start and end times by finishing the activity with a result,
 * then logs the selection.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.ShortMusic

class MusicSelectHandler(private val fragment: AddMusicFragment) : (ShortMusic, Int) -> Unit {
    override fun invoke(music: ShortMusic, startTime: Int) {
        // at most 60 seconds are taken from the start point
        val timeout = if (music.songTime - startTime > 60)
            startTime + 60 else music.songTime
        fragment.activity?.let {
            SelectMusicActivity.finishWithResult(
                it, music, startTime, timeout
            )
        }
        BiManagerUtils.trackPageEventV2(
            "1,click,video_processor_music_list,select_the_music,115", StringBuilder()
                .append(if (SelectMusicActivity.isReplace) '2' else '1')
                .append('_')
                .append(music.id)
                .toString()
        )
    }
}
