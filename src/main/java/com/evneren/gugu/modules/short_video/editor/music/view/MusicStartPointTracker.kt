/*
 * Logs a slide event for choosing a music start point, tagged with the music id; it keeps no state
 * and is a single shared object.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.ShortMusic

object MusicStartPointTracker : (ShortMusic) -> Unit {
    override fun invoke(music: ShortMusic) {
        BiManagerUtils.trackPageEventV2("1,slide,video_processor_music_list,select_music_starting_point,115", music.id)
    }
}
