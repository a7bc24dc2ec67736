/*
 * Handles the voice volume menu. Each volume change sends a SetVoiceVolumeCommand, and confirm
 * sends a SetVoiceFadeCommand carrying both the old and new values. Cancel and confirm close the
 * shared voiceVolumeMenu with a follow-up action. Both also switch off the preview playback that
 * VoiceMenuListener.onEditVolumeClick switched on.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceVolumeMenuView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class EditVoiceVolumeListener(val factory: EditVoiceVolumeMenuFactory) : EditVoiceVolumeMenuView.VolumeChangedListener {
    override fun onVolumeChanged(info: VoiceDataInfo, value: Float) {
        factory.activity.viewModel.editorView.showPanel(VoiceAction.SetVoiceVolumeCommand(info, value))
    }

    override fun onCancel() {
        // On cancel, the tracks and the revert/resume button come back through
        // ShowVolumeControlsOnCancelAction.
        factory.activity.removeLastMenu(factory.activity.voiceVolumeMenu, ShowVolumeControlsOnCancelAction(this))
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(false)
    }

    override fun onVolumeConfirmed(info: VoiceDataInfo, oldValue: Float, newValue: Float) {
        factory.activity.removeLastMenu(factory.activity.voiceVolumeMenu, ShowVolumeControlsOnConfirmAction(this))
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(false)
        // The menu is removed and playback disabled before the command is sent.
        factory.activity.viewModel.editorView.showPanel(VoiceAction.SetVoiceFadeCommand(info, oldValue, newValue))
    }

}
