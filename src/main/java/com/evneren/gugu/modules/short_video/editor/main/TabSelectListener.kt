/*
 * Turns bottom tab clicks into editor menus: each handler logs an analytics event, clears or shows
 * track rows on the edit view and opens the matching menu on the activity. The music and effect
 * handlers open their first menu and show their track rows only once the clip list has items. The
 * transition handler branches on the video track's clip count.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.lib.base.ToastUtils

class TabSelectListener(
    private val activity: ShortVideoEditorActivity
) : VideoEditorTabView.TabClickListener {
    override fun onPictureClick() {
        //素材选页
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_frame_bottom_icon,115")
        // Audio and voice selections are dropped before the picture menu opens.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).clearAudioSelection()
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVoice(null)
        activity.showPictureMenu()
    }

    override fun onStickerClick() {
        //贴纸
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_bottom_icon,115")
        activity.showStickerMenu()
    }

    override fun onVideoFilterClick() {
        //特效
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_effect_bottom_icon_click,115")
        activity.showEffectMenu()
        activity.resetVideoFilterMenu()
        // With an empty clip list the user still lands on the reset effect menu, just without the
        // filter first menu or the filter row.
        if (EditorState.instance.clipList.items.isNotEmpty()) {
            //动视频-视频编辑页-添加特效show
            BiManagerUtils.trackPageEventV2("1,show,video_processor,video_processor_addeffect_icon_show,115")
            activity.showFirstMenu(activity.videoFilterMenu)
            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoFilterVisible(true)
        }
    }

    override fun onTransitionClick() {
        // Two or more clips open transitions. One clip shows a tip and calls the clip picker
        // starter with the current count. Zero clips does nothing, though the event below is still
        // logged.
        if (activity.videoTrack.clipCount > 1) {
            activity.showTransitionMenu()
        } else if (activity.videoTrack.clipCount == 1) {
            ToastUtils.show(activity.getString(R.string.short_video_transition_tips))
            SelectClipActivity.startSelectClipIfUnderLimit(activity.hostContext, activity.videoTrack.clipCount, null, 4)
        }
        //动视频-视频编辑页-转场
        BiManagerUtils.trackPageEventV2("1,click,video_processor,set_transition,115")
    }

    override fun onMusicClick() {
        //音乐
        //动视频-视频编辑页-音乐-文字转语音icon-show
        BiManagerUtils.trackPageEventV2("1,show,video_processor,speech_icon_in_music_show,115")
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_music_bottom_icon,115")
        // Logging and clearing the image selection happen before the empty check, so they run even
        // when there are no clips.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).clearImageSelection()
        if (EditorState.instance.clipList.items.isEmpty()) return
        activity.showFirstMenu(activity.musicMenu)
        activity.updateAllowAddMusic()
        activity.updateAllowAddVoice()
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setAudioVisible(true)
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoVoiceVisible(true)
    }

    override fun onCaptionClick() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_subtitle_bottom_icon,115")
        activity.showCaptionMenu()
    }
}
