/*
 * Starts downloading the tapped music through the fragment's view model, then logs a download
 * click tagged with the music id.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.ShortMusic

class MusicDownloadHandler(private val fragment: AddMusicFragment) : (ShortMusic) -> Unit {
    override fun invoke(music: ShortMusic) {
        fragment.viewModel.input.download(music)
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,download,115", music.id)
    }
}
