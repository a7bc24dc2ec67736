/*
 * Handles selection changes on the voice track; picking a voice clears any audio or music
 * selection, shows the voice menu and moves to tab 4.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class VoiceSelectionHandler(
	private val activity: ShortVideoEditorActivity
) : (VoiceDataInfo?) -> Unit {
	override fun invoke(info: VoiceDataInfo?) {
		if (info != null) {
			// Selecting a voice drops the clip edit view's audio selection and the current music,
			// so only the voice stays selected for editing.
			activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).clearAudioSelection()
			activity.musicMenu.currentEditMusic = null
			activity.showFirstMenu(activity.voiceMenu)
		}
		// Both allow-add checks run on deselection as well, before the current voice is stored.
		activity.updateAllowAddVoice()
		activity.updateAllowAddMusic()
		activity.voiceMenu.currentEditVoice = info
		// Tab 4 is selected only when it is not already the current tab.
		if (info != null && activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex != 4) {
			activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(4)
		}
	}
}
