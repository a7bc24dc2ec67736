package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.lib.base.AppLog

class PreviewEventListener(
    private val activity: ShortVideoEditorActivity
) : VideoEditorPreviewView.EditCallback {
    override fun onSync() {
        activity.syncEditor()
    }

    override fun onRevert() {
        //动视频-视频编辑页-撤销
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_revoke,115")
        activity.viewModel.editorView.toObservable()
    }

    override fun onResume() {
        //动视频-视频编辑页-重做
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_recovery,115")
        activity.viewModel.editorView.hideLoading()
    }

    override fun onFaq() {
        // A FAQ URL from faqInfoOf takes priority; the built-in help panel is shown only when that
        // is null.
        val faqInfo = activity.faqInfoOf()
        if (faqInfo != null) {
            AppNavigator.getInstance().openUrl(activity.hostContext, faqInfo.faqUrl)
        } else {
            activity.viewModel.editorView.showHelp(ShortVideoEditorContract.ComicHelpType.FAQ)
        }
    }

    override fun onSeekProgress(progress: Long) {
        // progress is divided by 1000 before seeking the timeline, so 3500000 seeks to 3500. The
        // music, voice and filter add-states are then refreshed for the new position.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).seekTo(progress / 1000)
        activity.updateAllowAddMusic()
        activity.updateAllowAddVoice()
        activity.updateAllowAddVideoFilter()
    }

    override fun onCaptionEdited(
        old: CaptionInfo,
        current: CaptionStyleData,
        new: CaptionStyleData
    ) {
        activity.viewModel.editorView
            .showPanel(CaptionEdit.CaptionStyleEdit(old, current, new))
    }

    override fun onStickerReplaced(old: StickerInfo, new: StickerInfo) {
        AppLog.warnTagged("sample_dev", "-------->>onStickerEdit")
        activity.viewModel.editorView
            .showPanel(StickerEdit.StickerReplaceEdit(old, new, true, true))
    }

    override fun onCaptionDeleted(info: CaptionInfo, styleData: CaptionStyleData) {
        activity.viewModel.editorView
            .showPanel(CaptionEdit.CaptionVoiceEdit(info, styleData, EditorState.instance.voiceList.value.firstOrNull {
                it.captionUuid == info.captionUuid && it.voiceUuid == info.voiceUuid
            }))
    }

    override fun onStickerSelected(old: StickerInfo) {
        AppLog.warnTagged("sample_dev", "-------->>onStickerDelete")
        activity.viewModel.editorView.showPanel(StickerEdit.StickerPasteEdit(old))
    }

    override fun onCaptionChanged(caption: CaptionInfo?) {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectCaption = caption
    }

    override fun onStickerAdded(sticker: StickerInfo?) {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectSticker = sticker
        // A non-null sticker releases the orientation lock; a null one hides the fullscreen menu
        // instead.
        if (sticker != null) {
            activity.releaseOrientationLock()
        } else {
            activity.hideFullscreenMenu()
        }
    }

    override fun onPlaybackStopped() {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectVideoFilter = null
    }

    override fun onEditingChanged(isEditing: Boolean) {
        // Editing switches to tab 0, enables picture-only mode and shows the effect menu. Leaving
        // editing turns picture-only mode off only when at least one clip exists.
        if (isEditing) {
            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).isJustPictureEnable = true
            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(0)
            activity.showEffectMenu()
        } else if (activity.videoTrack.clipCount > 0) {
            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).isJustPictureEnable = false
        }
    }

    override fun onModeChanged(mode: Int) {
        // Returns early when the tab is already current, so the menu is not reopened. Only modes 1
        // and 5 open a menu here.
        if (activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == mode) return
        activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(mode)
        when (mode) {
            1 -> {
                activity.showStickerMenu()
            }
            5 -> {
                activity.showCaptionMenu()
            }
        }
    }
}
