/*
 * Handles the voice start-point menu. Each reported start change sends a SetVoiceStartCommand, and
 * confirm sends a TrimVoiceCommand. Cancel and confirm both close the activity's shared
 * voiceStartPointMenu with a follow-up action. Both also turn off the preview playback that
 * VoiceMenuListener.onEditStartPointClick turned on.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceStartPointMenuView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class EditVoiceStartPointListener(val factory: EditVoiceStartPointMenuFactory) : EditVoiceStartPointMenuView.OnEditVoiceStartPointListener {
    override fun onStartPointChanged(voiceInfo: VoiceDataInfo, startPoint: Long) {
        factory.activity.viewModel.editorView.showPanel(
                VoiceAction.SetVoiceStartCommand(voiceInfo, startPoint))
    }

    override fun onCancel() {
        // On cancel, the follow-up action shows the revert/resume button and the voice and music
        // tracks again.
        factory.activity.removeLastMenu(factory.activity.voiceStartPointMenu, ShowEditControlsOnCancelAction(this))
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(false)
    }

    override fun onStartPointConfirmed(voiceInfo: VoiceDataInfo, voiceStartTime: Long, newTimelineIn: Long) {
        factory.activity.removeLastMenu(factory.activity.voiceStartPointMenu, ShowEditControlsOnConfirmAction(this))
        factory.activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setPlaybackEnabled(false)
        // The fourth argument is the current length: inPoint 2000 and outPoint 5000 give 3000.
        factory.activity.viewModel.editorView.showPanel(
                VoiceAction.TrimVoiceCommand(voiceInfo, voiceStartTime, newTimelineIn, voiceInfo.outPoint - voiceInfo.inPoint))
    }
}
