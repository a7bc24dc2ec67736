/*
 * Handles a caption being selected or deselected. On selection it records an analytics event. In
 * both cases it stores the caption as the menu's current edit target, refreshes whether voice can
 * be added, and updates the preview player's highlighted caption and its undo/redo buttons.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class CaptionSelectHandler(private val activity: ShortVideoEditorActivity) : Function1<CaptionInfo?, Unit> {
    override fun invoke(captionInfo: CaptionInfo?) {
        if (captionInfo != null) {
            BiManagerUtils.trackPageEventV2("1,show,video_processor,speech_icon_in_subtitle_show,115")
        }
        // A null argument means deselection, so the menu's edit target is cleared as well.
        activity.captionMenu.currentEditCaption = captionInfo
        activity.updateAllowAddVoice()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setSelectedCaption(captionInfo)
        // Undo/redo buttons are only shown while no caption is selected
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
            .setRevertAndResumeBtnVisible(captionInfo == null)
    }
}
