/*
 * Turns sticker controller events into editor work: it logs an analytics event, then opens the
 * sticker picker, fills the effect panel, or dispatches delete and copy edits to the activity's
 * controller. Every handler reads the activity through the provider, and the sticker list,
 * selection and effects live in the shared EditorState singleton. Editing stores a copy of the
 * sticker as the selection before it opens the panel. Copying first selects the new sticker in the
 * clip edit view and then dispatches it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.sticker.StickerControllerView
import com.evneren.gugu.modules.short_video.editor.sticker.StickerEditActivity
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectInfo
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectType
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.base.ToastUtils

class StickerListener(private val provider: StickerControllerProvider) : StickerControllerView.StickerControllerListener {
    
    /**
     * The activity is read from the provider on every access, so this listener keeps no activity
     * reference of its own.
     */
    private inline val activity get() = provider.activity
    
    override fun onAddSticker() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_add_material_bottom_icon,115")
        StickerEditActivity.start(activity.hostContext)
    }
    
    override fun onEditSticker(info: StickerInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_add_material_dynamic_effect,115")
        // inPoint is scaled by 1000 before it is compared with the timeline duration. For example,
        // inPoint 5 becomes 5000, so a duration of 4000 shows the toast and stops the edit.
        if (info.inPoint * 1000L > activity.timeline.duration) {
            ToastUtils.show(activity.getString(R.string.short_video_edit_sticker_out))
            return
        }
        // The activity is prepared before the selection is stored and before the panel is shown.
        activity.prepareStickerEffectEdit()
        
        // The stored value is a copy, so changes to the selected sticker go to a separate object
        // and leave info unchanged.
        EditorState.instance.selectedSticker = info.copy()
    
        val animationType = info.animationType
        // animationType "in" or "out" gives an IN or OUT effect that carries the sticker's uuid,
        // path and material. Any other value, and null, gives NONE with an empty id.
        val actionEffect = animationType?.let {
            when(it) {
                "in" -> {
                    EffectInfo().apply {
                        effectType = EffectType.IN
                        id = info.uuid
                        effectPath = info.effectPath
                        materialId = info.materialId
                        
                        // a sticker with this uuid carries no effect
                        if (info.uuid == "D00F5294-C0A8-4F0D-937A-1F458D340792") {
                            effectType = EffectType.NONE
                        }
                    }
                }
                
                "out" -> {
                    EffectInfo().apply {
                        effectType = EffectType.OUT
                        id = info.uuid
                        effectPath = info.effectPath
                        materialId = info.materialId
                        
                        // a sticker with this uuid carries no effect
                        if (info.uuid == "D00F5294-C0A8-4F0D-937A-1F458D340792") {
                            effectType = EffectType.NONE
                        }
                    }
                }
                
                else -> {
                    EffectInfo().apply {
                        effectType = EffectType.NONE
                        id = ""
                    }
                }
            }
        } ?: EffectInfo().apply {
            effectType = EffectType.NONE
            id = ""
        }
        
        // A null or empty key-frame list gives NONE. With key frames, keyType 0 gives INTERLUDE
        // with keyFramesId, and any other keyType gives MANUAL with an empty id.
        val keyFrameEffect = EffectInfo().apply {
            val keyFrames = info.keyFrame
            if (keyFrames.isNullOrEmpty()) {
                effectType = EffectType.NONE
                id = ""
            } else {
                if (info.keyType == 0) {
                    effectType = EffectType.INTERLUDE
                    id = info.keyFramesId
                } else {
                    effectType = EffectType.MANUAL
                    id = ""
                }
            }
        }
        
        // Both effects go to the panel as one pair, with the action effect first and the key-frame
        // effect second.
        activity.showStickerEffectPanel(actionEffect to keyFrameEffect)
    }
    
    override fun onReplaceSticker() {
        val hostContext = activity.hostContext
        val stickers = EditorState.instance.stickerList
        val currentEditSticker = activity.stickerMenu.currentEditSticker
        // The index is -1 when no sticker is being edited, and also when the current sticker is
        // missing from the list.
        val index = if (currentEditSticker == null) -1 else stickers.items.indexOf(currentEditSticker)
        val extras = arrayOf("extra_is_replace" to true, "extra_sticker_index" to index)
        val context = hostContext.context!!
        // The result comes back to the host under request code 1001. The intent carries the
        // replace flag and the index as extras.
        hostContext.startActivityForResult(IntentUtils.createIntent(context, StickerEditActivity::class.java, *extras), 1001)
    }
    
    override fun onDeleteSticker(info: StickerInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_delete_material_bottom,115")
        activity.viewModel.apply {
            // Deletion is not applied here; it is sent to the controller as a StickerDeleteEdit.
            controller.dispatch(StickerEdit.StickerDeleteEdit(info))
        }
    }
    
    override fun onCopySticker(info: StickerInfo) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_copy,115")
        val semantic = info.keyFrame
        // A sticker with any key frames gets a toast and is not copied. A null or empty list lets
        // the copy go ahead.
        if (!semantic.isNullOrEmpty()) {
            ToastUtils.show(activity.getString(R.string.short_video_editor_sticker_can_not_copy))
            return
        }
        // The copy's first two constructor arguments are 0 and the current time in milliseconds as
        // a string. Every other field comes from info.
        val newItem = info.copy(0, System.currentTimeMillis().toString())

        // The new item is selected in the clip edit view before the copy edit is dispatched.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(newItem)

        activity.viewModel.apply {
            controller.dispatch(StickerEdit.StickerCopyEdit(newItem, isCopy = true))
        }
    }
    
    override fun onBlankAreaClick() {
        // Passing null clears the sticker selection.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(null)
    }

}
