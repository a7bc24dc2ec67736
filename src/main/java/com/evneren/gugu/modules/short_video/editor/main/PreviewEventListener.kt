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

/**
 * What the preview reports (taps on captions and stickers, their edits and deletions, the
 * undo/redo/FAQ buttons, the play head) turned into track selections, menus and edit commands.
 */
class PreviewEventListener(
    private val activity: ShortVideoEditorActivity
) : VideoEditorPreviewView.EditCallback {

    private val editView: VideoEditView get() = activity.findViewById(R.id.video_clip_edit_view)
    private val tabView: VideoEditorTabView get() = activity.findViewById(R.id.menu_tab_view)

    /** History changed (undo/redo buttons refreshed): nothing else to do on the editor side. */
    override fun onStopEditAnim() {
    }

    /**
     * A tap on the preview picked a sticker (1) or a caption (5): its tab is selected and its menu
     * opened, unless that tab is already current.
     */
    override fun onSelectComplete(type: Int) {
        if (tabView.curIndex == type) return
        tabView.selectTab(type)
        when (type) {
            1 -> activity.showStickerMenu()
            5 -> activity.showCaptionMenu()
        }
    }

    /**
     * The play head in timeline units (µs); the track view scrolls in ms, so 3500000 scrolls to
     * 3500. The music, voice and filter add buttons follow the new position.
     */
    override fun onPlayPositionChanged(ms: Long) {
        editView.seekTo(ms / 1000)
        activity.updateAllowAddMusic()
        activity.updateAllowAddVoice()
        activity.updateAllowAddVideoFilter()
    }

    override fun onCaptionSelected(info: CaptionInfo?) {
        editView.setSelectCaption(info)
    }

    /** Deleting a caption on the preview also unbinds the voice made for it. */
    override fun onCaptionDeleted(info: CaptionInfo, origin: CaptionStyleData?) {
        val voice = EditorState.instance.voiceList.items.firstOrNull {
            it.captionUuid == info.captionUuid && it.voiceUuid == info.voiceUuid
        }
        activity.viewModel.editorView.showPanel(CaptionEdit.CaptionVoiceEdit(info, origin, voice))
    }

    /** A caption moved, scaled or rotated on the preview: one undoable style step. */
    override fun onCaptionChanged(info: CaptionInfo, origin: CaptionStyleData, target: CaptionStyleData) {
        activity.viewModel.editorView.showPanel(CaptionEdit.CaptionStyleEdit(info, origin, target))
    }

    override fun onStickerDeleted(info: StickerInfo) {
        AppLog.warnTagged("sample_dev", "-------->>onStickerDelete")
        activity.viewModel.editorView.showPanel(StickerEdit.StickerDeleteEdit(info))
    }

    /** A sticker moved, scaled or rotated on the preview: replace it by its edited copy. */
    override fun onStickerChanged(info: StickerInfo, target: StickerInfo) {
        AppLog.warnTagged("sample_dev", "-------->>onStickerEdit")
        activity.viewModel.editorView.showPanel(StickerEdit.StickerReplaceEdit(info, target, true, true))
    }

    /** Past the preview limit the picture-only mode is forced on; back under it, it is lifted. */
    override fun onOverThreshold(isOver: Boolean) {
        if (isOver) {
            tabView.justPictureEnable = true
            tabView.selectTab(0)
            activity.showEffectMenu()
        } else if (activity.videoTrack.clipCount > 0) {
            tabView.justPictureEnable = false
        }
    }

    override fun onRevertClicked() {
        //动视频-视频编辑页-撤销
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_revoke,115")
        activity.viewModel.controller.undo()
    }

    /** A selected sticker shows the layer up/down bar; no sticker hides it again. */
    override fun onStickerSelected(info: StickerInfo?) {
        editView.setSelectSticker(info)
        if (info != null) {
            activity.showMenu()
        } else {
            activity.hideMenu()
        }
    }

    override fun onResumeClicked() {
        //动视频-视频编辑页-重做
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_recovery,115")
        activity.viewModel.controller.redo()
    }

    /** The FAQ link of the editor info when there is one; otherwise the built-in help. */
    override fun onFAQClicked() {
        val faqUrl = activity.videoEditorInfo?.faqUrl
        if (!faqUrl.isNullOrEmpty()) {
            AppNavigator.getInstance().openUrl(activity.hostContext, faqUrl)
        } else {
            activity.viewModel.editorView.showHelp(ShortVideoEditorContract.ComicHelpType.FAQ)
        }
    }

    override fun onSelectionCleared() {
        editView.setSelectVideoFilter(null)
    }
}
