/*
 * Reacts to the music start-point menu. While the user drags, each change goes to the editor as a
 * trim state. On confirm the menu closes and a duration edit is sent that carries both the new and
 * the original start point. Cancel and confirm both remove the menu and clear the preview's
 * editing flag, which MusicMenuListener set when opening it. A finished touch is tracked only when
 * it actually scrolled.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicStartPointMenuView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.lib.base.AppLog

internal class StartPointListener(private val factory: StartPointMenuFactory): EditMusicStartPointMenuView.OnEditMusicStartPointListener {
    private val activity: ShortVideoEditorActivity get() = factory.activity

    override fun onStartPointChanged(info: AudioInfo, startPoint: Long) {
        // Sent on each change without closing the menu or clearing the editing flag.
        activity.viewModel.editorView.showPanel(
            AudioEdit.AudioTrimState(
                info,
                startPoint
            )
        )
    }

    override fun onCancel() {
        activity.removeLastMenu(activity.musicStartPointMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(false)
    }

    /**
     * The clip length is passed unchanged as outPoint minus inPoint, so inPoint 2000 and outPoint
     * 7000 give 5000, next to the new and original start points.
     */
    override fun onStartPointConfirmed(info: AudioInfo, startPoint: Long, originStartPoint: Long) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_save_music_star_point,115")
        activity.removeLastMenu(activity.musicStartPointMenu) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVoiceAndMusicTrackVisibility(true)
        }
        activity.viewModel.editorView.showPanel(
            AudioEdit.AudioDurationEdit(
                info,
                startPoint,
                originStartPoint,
                info.outPoint - info.inPoint
            )
        )
        // Cleared after the edit is sent; on cancel it is cleared with no edit sent.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(false)
    }

    override fun onScrollTouchDone(isScrolled: Boolean) {
        // A touch that ends without scrolling is neither logged nor tracked.
        if (isScrolled) {
            AppLog.debug("isScrolled:$isScrolled")
            BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_trim_music_star_point,115")
        }
    }

}
