/*
 * Turns a chosen local audio file into a ShortMusic and finishes SelectMusicActivity with it, the
 * cut time and a computed end value.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.res.R
import com.evneren.lib.base.ToastUtils

class LocalAudioSelectAction(val fragment: AddMusicFragment) : (LocalAudioInfo, Int) -> Unit {
    override fun invoke(audio: LocalAudioInfo, cutTime: Int) {
        // If the fragment is no longer attached to an activity, nothing happens and no event is
        // logged.
        val activity = fragment.activity ?: return
        // The flag is cleared before the toast, so the toast appears only on the first use.
        if (UserSettings.userStore.firstTimeUseLocalMusic) {
            UserSettings.userStore.firstTimeUseLocalMusic = false
            ToastUtils.showResId(R.string.short_video_music_has_cut_time)
        }
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_uselocalbutton_click,115")
        // The end is capped at cutTime + 40. For example, duration 100 with cutTime 30 gives 70,
        // while duration 60 with cutTime 30 gives 60, because 30 <= 40.
        val duration = if (audio.duration - cutTime <= 40) {
            audio.duration
        } else {
            cutTime + 40
        }
        // A null name and a null or empty album both become empty strings. Type 2 and isLocalMusic
        // mark the track as local.
        val music = ShortMusic(
            audio.localAudioId.toString(),
            audio.name ?: "",
            audio.duration,
            if (audio.album.isNullOrEmpty()) "" else audio.album,
            audio.audioFile.absolutePath,
            type = 2,
            isLocalMusic = true
        )
        SelectMusicActivity.launcher.finishWithResult(
            activity, music, cutTime, duration
        )
    }
}
