/*
 * Each time it is invoked, redraws the whole upload list and records that the use-local button was
 * shown.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils

class UseLocalButtonShowAction(val fragment: AddMusicFragment) : () -> Unit {
    override fun invoke() {
        fragment.uploadAdapter.notifyDataSetChanged()
        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,musiclist_uselocalbutton_show,115")
    }
}
