/*
 * Handles music selection changes from the editor. Selecting shows the music menu, makes the music
 * the current edit target and clears any voice selection. Deselecting only clears the current
 * music.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class MusicSelectCallback(private val activity: ShortVideoEditorActivity) : (AudioInfo?, Boolean) -> Unit {
    override fun invoke(info: AudioInfo?, isSelect: Boolean) {
        if (isSelect) {
            activity.showFirstMenu(activity.musicMenu)
            activity.updateAllowAddMusic()
            activity.musicMenu.currentEditMusic = info
            // Clears the voice selection in both the edit view and the voice menu.
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVoice(null)
            activity.voiceMenu.currentEditVoice = null
        } else {
            activity.musicMenu.currentEditMusic = null
        }
        // Switches to tab 4 only on select, and only when that tab isn't already current.
        if (isSelect && activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex != 4) {
            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(4)
        }
    }
}
