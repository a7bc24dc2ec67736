/*
 * Handles the confirm button of a voice-deletion dialog: it closes the dialog, finds the caption
 * linked to the voice and sends a single removal action to the editor controller.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState

class DeleteVoiceConfirmListener(private val activity: ShortVideoEditorActivity,
                                 private val info: VoiceDataInfo): DialogInterface.OnClickListener {
    
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        activity.viewModel.controller.apply {
            val captions = EditorState.instance.captionList.items
            // A caption matches only when both its caption uuid and its voice uuid equal the
            // voice's; if none matches, null is passed as the caption.
            val caption = captions.firstOrNull {
                it.captionUuid == info.captionUuid && it.voiceUuid == info.voiceUuid
            }
            // Deleting is the removal step; its undo adds the voice back at the same point.
            dispatch(VoiceAction.VoiceRemoved(info, info.inPoint, caption))
        }
    }
    
}
