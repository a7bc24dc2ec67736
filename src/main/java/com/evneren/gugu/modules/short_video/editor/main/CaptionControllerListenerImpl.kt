/*
 * Turns clicks in the caption controller into editor actions. Adding or editing a caption opens
 * the caption edit screen for a result. Deleting or copying a caption shows a caption command
 * panel built from EditorState lists. Compiling a voice opens the voice screen. Each handler
 * reaches the activity through the provider given at construction.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.caption.CaptionEditActivity
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.menu.music.CaptionControllerView
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity
import com.evneren.lib.app.IntentUtils

class CaptionControllerListenerImpl(private val provider: CaptionControllerViewProvider) :
    CaptionControllerView.CaptionControllerListener {
    override fun onAddCaption() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_text_sticker,115")
        // context!! throws if the host context has no context. The request code 1001 is shared
        // with onEditCaption, so only the missing index extra tells this launch apart as an add.
        val hostContext = provider.activity.hostContext
        hostContext.startActivityForResult(
            IntentUtils.createIntent(hostContext.context!!, CaptionEditActivity::class.java),
            1001
        )
    }

    override fun onDeleteCaption(item: CaptionInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_delete_subtitle,115") // 埋点
        // Delete does not remove the caption here; it shows a CaptionVoiceEdit panel that carries
        // the caption and its paired voice entry.
        provider.activity.viewModel.editorView.showPanel(
            CaptionEdit.CaptionVoiceEdit(
                item,
                voiceData = EditorState.instance.voiceList.items.firstOrNull {
                    // Both uuids must match; with no such voice entry, voiceData is null.
                    it.captionUuid == item.captionUuid && it.voiceUuid == item.voiceUuid
                }
            )
        )
    }

    override fun onBlankAreaClick() {
        provider.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(null)
    }

    override fun onCopyCaption(item: CaptionInfo) {
        // indexOf uses equality and gives -1 when the item is not in the caption list.
        val index = EditorState.instance.captionList.items.indexOf(item)
        // The third argument is the end of the last clip, the outPoint of the final clipList
        // entry, or 0 when there are no clips.
        provider.activity.viewModel.editorView.showPanel(
            CaptionEdit.CaptionCopyEdit(
                item,
                index,
                EditorState.instance.clipList.items.lastOrNull()?.outPoint ?: 0L
            )
        )
    }

    override fun onEditCaption(item: CaptionInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_edit_subtitle,115") // 埋点
        // This is the same lookup as in onCopyCaption; the index travels as extra_caption_index,
        // so an item not in the list sends -1.
        val index = EditorState.instance.captionList.items.indexOf(item)
        val hostContext = provider.activity.hostContext
        hostContext.startActivityForResult(
            IntentUtils.createIntent(
                hostContext.context!!,
                CaptionEditActivity::class.java,
                "extra_caption_index" to index
            ),
            1001
        )
    }

    override fun onCompileVoice(item: CaptionInfo) {
        // The caption's inPoint is rounded by the activity's alignToSecond before it is passed as
        // the start, and the tracking event is sent only after the launch call returns.
        CompileVoiceActivity.start(
            provider.activity.hostContext,
            "from_caption",
            item.text,
            provider.activity.alignToSecond(item.inPoint)
        )
        BiManagerUtils.trackPageEventV2(
            "1,enter,video_processor_voice,voice_enter,115",
            "4"
        )
    }
}
