/*
 * Handles taps on the music menu: it tracks an analytics event and then opens another screen, asks
 * before deleting a track, or swaps in the volume or start-point submenu. Each callback reads the
 * activity through the factory. The volume and start-point paths first mark the preview as
 * editing, and their listeners clear that flag on cancel or confirm. The blocks passed to
 * showLastMenu show the revert/resume buttons and the voice and music tracks.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import android.content.DialogInterface
import android.content.Intent
import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.menu.music.MusicControllerView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.music.view.SelectMusicActivity
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity

internal class MusicMenuListener(private val factory: MusicMenuFactory): MusicControllerView.MusicControllerListener {
    /**
     * Read from the factory on every access rather than stored here.
     */
    val activity: ShortVideoEditorActivity get() = factory.activity

    override fun onAddMusicClick() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_icon,115")
        // Unlike the replace path, this start does not wait for a result.
        SelectMusicActivity.start(activity.hostContext)
    }

    override fun onAddVoiceClick() {
        // Clears any selected audio clip before leaving for the voice screen.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).clearAudioSelection()
        // The timeline position goes through integer division by 1000 and is then aligned by the
        // activity, so 2500999 reaches alignToSecond as 2500.
        CompileVoiceActivity.start(activity.hostContext,
            "from_editor",
            "",
            activity.alignToSecond(
                StreamingContextHolder.instance.getTimelineCurrentPosition(activity.timeline) / 1000L
            )
        )
    }

    override fun onEditVolumeClick(info: AudioInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_volume,115")
        // Marks the preview as editing; VolumeListener sets it back to false when the volume menu
        // is cancelled or confirmed.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(true)
        activity.musicVolumeMenu.setAudioInfo(info)
        activity.showLastMenu(activity.musicVolumeMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
    }

    override fun onDeleteMusicClick(info: AudioInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_delete,115")
        // The delete edit is sent only on confirm; cancel just closes the dialog.
        MessageDialog.Builder(activity)
            .setMessageRes(R.string.short_video_editor_main_menu_music_msg_confirm_to_delete_music)
            .setNegativeButton("确认", DeleteMusicConfirmListener(this, info))
            .setPositiveButton("取消", UndeleteMusicListener)
            .create()
            .show()
    }

    override fun onEditStartPointClick(info: AudioInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_starting_point,115")
        // Same sequence as the volume path; StartPointListener clears the editing flag and removes
        // this menu.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(true)
        activity.musicStartPointMenu.audioInfo = info
        activity.showLastMenu(activity.musicStartPointMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
    }


    override fun onReplaceMusicClick() {
        // The picked track returns through the host's result callback under request code 5008,
        // which that handler must match.
        val hostContext = activity.hostContext
        // Opens the music picker in replace mode and waits for its result
        hostContext.startActivityForResult(Intent(hostContext.context, SelectMusicActivity::class.java).apply {
            putExtra("is_replace", true)
        }, 5008)
    }

    /**
     * Tapping empty space only deselects audio; no menu changes and no event is tracked.
     */
    override fun onBlankAreaClick() {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).clearAudioSelection()
    }

}
