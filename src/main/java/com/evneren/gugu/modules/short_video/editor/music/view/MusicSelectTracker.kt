/*
 * Logs a music-select click carrying the music id; it keeps no state, so one shared object serves
 * every caller.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.ShortMusic

object MusicSelectTracker : (ShortMusic) -> Unit {
    override fun invoke(music: ShortMusic) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,music_select,115", music.id)
    }
}
