package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

class TabChangedAction(
    private val activity: ShortVideoEditorActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setCurrentTabIndex(position)
        // Every tab change resets the preview state and rebuilds its streaming context.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.reset()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).buildStreamingContext()
        // Caption selection survives only on tab 5, stickers only on 1 and video filters only on
        // 2. Audio tracks are shown on 0 and 4.
        if (position != 5) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectCaption = null
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).isCaptionVisible = false
        }
        if (position != 1) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectSticker = null
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).isStickerVisible = false
        }
        if (position != 2) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectVideoFilter = null
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).isVideoFilterVisible = false
        }
        if (position == 0 || position == 4) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).isAudioVisible = true
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).isVideoVoiceVisible = true
        }

        if (position == 2) {
            // The filter menu is reset only on tab 2, and only when no video filters exist.
            if (EditorState.instance.videoFilterList.size == 0){
                activity.resetFilterMenu()
            }
        }
    }
}
