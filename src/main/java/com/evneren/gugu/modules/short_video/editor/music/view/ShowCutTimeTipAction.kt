/*
 * Shows the cut-time tip only the first time local music is clicked. The stored flag is cleared
 * before the toast, so later calls do nothing. The argument is ignored.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.res.R
import com.evneren.lib.base.ToastUtils

object ShowCutTimeTipAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (UserSettings.userStore.firstTimeClickLocalMusic) {
            UserSettings.userStore.firstTimeClickLocalMusic = false
            ToastUtils.showResId(R.string.short_video_music_cut_time)
        }
    }
}
