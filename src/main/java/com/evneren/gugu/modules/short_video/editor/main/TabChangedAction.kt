/*
 * Reacts to a tab change by storing the position as the edit view's current tab and resetting the
 * preview state before rebuilding its streaming context. It then deselects and hides the track
 * kinds that do not belong to the new tab. Position 5 keeps captions, 1 keeps stickers and 2 keeps
 * video filters, so any other position clears all three.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

class TabChangedAction(
    private val activity: ShortVideoEditorActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).currentTabIndex = position
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.reset()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).buildStreamingContext()
        if (position != 5) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(null)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setCaptionVisible(false)
        }
        if (position != 1) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(null)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setStickerVisible(false)
        }
        if (position != 2) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVideoFilter(null)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoFilterVisible(false)
        }
        // Only positions 0 and 4 turn the audio and voice rows back on; other tabs leave those
        // rows as they were.
        if (position == 0 || position == 4) {
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setAudioVisible(true)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoVoiceVisible(true)
        }

        if (position == 2) {
            // On entering position 2, an empty video filter list also resets the filter menu.
            if (EditorState.instance.videoFilterList.size == 0){
                activity.resetFilterMenu()
            }
        }
    }
}
