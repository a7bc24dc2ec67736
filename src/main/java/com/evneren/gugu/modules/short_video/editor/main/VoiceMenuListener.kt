/*
 * Turns each voice menu button into an action. Buttons open the music picker or
 * CompileVoiceActivity, open the shared volume or start-point sub-menu, ask before deleting,
 * replace the selected voice, or clear the selection. Each sub-menu must get its VoiceDataInfo
 * before showLastMenu. Preview playback stays on while a sub-menu is open, until that sub-menu's
 * own listener closes it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import android.content.Intent
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.menu.music.VoiceControllerView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.music.view.SelectMusicActivity
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder

/**
 * Handles the voice menu buttons and reaches the activity only through factory.activity.
 */
internal class VoiceMenuListener(val factory: VoiceMenuFactory) : VoiceControllerView.VoiceControllerListener {
    override fun onAddMusicClick() {
        // Records the music-icon click through BiManagerUtils, then opens the music picker from
        // the host context.
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_icon,115")
        SelectMusicActivity.start(factory.activity.hostContext)
    }

    override fun onAddVoiceClick() {
        factory.activity.let {
            // The timeline's current position is divided by 1000 before alignToSecond, so
            // 3,500,000 becomes 3500.
            CompileVoiceActivity.start(it.hostContext,"from_editor",
                    "", it.alignToSecond(StreamingContextHolder.instance.getTimelineCurrentPosition(it.timeline) / 1000L))
        }
    }

    override fun onEditVolumeClick(info: VoiceDataInfo) {
        // The menu gets the voice before it is shown. Playback is enabled here, and
        // EditVoiceVolumeListener turns it off again on cancel or confirm.
        factory.activity.voiceVolumeMenu.setAudioInfo(info)
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(true)
        factory.activity.showLastMenu(factory.activity.voiceVolumeMenu, ShowVoiceEditorForAddAction(factory.activity))
    }

    override fun onDeleteMusicClick(info: VoiceDataInfo) {
        // The parameters are filled in before applyParams, and show comes after it, so the dialog
        // opens with these listeners attached.
        // The voice is deleted only through DeleteVoiceConfirmListener; cancel only dismisses.
        MessageDialog.Builder(factory.activity)
            .setMessageRes(R.string.short_video_editor_main_menu_music_msg_confirm_to_delete_voice)
            .setNegativeButton("确认", DeleteVoiceConfirmListener(factory.activity, info))
            .setPositiveButton("取消", DismissListener)
            .create()
            .show()
    }

    override fun onEditStartPointClick(info: VoiceDataInfo) {
        // Same order as for volume: set voiceInfo, enable playback, then show.
        // EditVoiceStartPointListener disables playback when the menu closes.
        factory.activity.voiceStartPointMenu.voiceInfo = info
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(true)
        factory.activity.showLastMenu(factory.activity.voiceStartPointMenu, ShowVoiceEditorForEditAction(factory.activity))
    }

    override fun onReplaceVoiceClick() {
        // Does nothing when no voice is selected. Otherwise the selected voice's text, category,
        // id and speed go to CompileVoiceActivity in replace mode.
        factory.activity.voiceMenu.currentEditVoice?.let {
            val hostContext = factory.activity.hostContext
            val intent = Intent(hostContext.getContext(), CompileVoiceActivity::class.java)
            intent.putExtra("from", "from_editor")
            intent.putExtra("extra_is_replace", true)
            intent.putExtra("caption", it.text)
            intent.putExtra("extra_voice_category", it.categoryId)
            intent.putExtra("extra_voice_id", it.voiceId)
            intent.putExtra("extra_speed", it._voiceSpeed)
            // request code for replacing the selected voice
            hostContext.startActivityForResult(intent, CompileVoiceActivity.REQUEST_CODE_COMPILE_VOICE)
        }
    }

    override fun onBlankAreaClick() {
        // Clears the selected voice only in the edit view. This method leaves the voice menu's
        // currentEditVoice as it is.
        factory.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVoice(null)
    }
}
