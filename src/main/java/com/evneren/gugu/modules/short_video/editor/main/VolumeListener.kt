/*
 * Reacts to the music volume menu. Each slider change is tracked and sent to the editor as a
 * volume state. Confirm sends a volume edit that holds both the new and the original volume.
 * Cancel and confirm both remove the menu and clear the editing flag that MusicMenuListener set
 * when opening it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicVolumeMenuView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class VolumeListener(private val factory: VolumeMenuFactory): EditMusicVolumeMenuView.VolumeChangedListener {
    private val activity: ShortVideoEditorActivity get() = factory.activity

    override fun onVolumeChanged(info: AudioInfo, volume: Float) {
        // Tracked on every change callback, not once per finished gesture as the start-point menu
        // does.
        BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_trim_music_volume,115")
        activity.viewModel.editorView.showPanel(AudioEdit.AudioVolumeState(info, volume))
    }

    override fun onCancel() {
        activity.removeLastMenu(activity.musicVolumeMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(false)
    }

    override fun onVolumeConfirmed(info: AudioInfo, volume: Float, originVolume: Float) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_save_music_volume,115")
        // Here the editing flag is cleared before the menu is removed and the edit sent, the
        // reverse of StartPointListener's order.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(false)
        activity.removeLastMenu(activity.musicVolumeMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
        // Carries the volume from before the change next to the new one, for example 1.0 and 0.4.
        activity.viewModel.editorView.showPanel(AudioEdit.AudioVolumeEdit(info, volume, originVolume))
    }

}
