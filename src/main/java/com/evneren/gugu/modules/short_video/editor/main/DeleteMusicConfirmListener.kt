/*
 * Confirms a music delete: logs the click, closes the dialog, then shows an AudioInPointRevert
 * panel for the given audio through the editor view of the listener's activity.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.DialogInterface
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit

internal class DeleteMusicConfirmListener(
    private val listener: MusicMenuListener,
    private val audio: AudioInfo
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_confirm_music_delete,115")
        dialog.dismiss()
        listener.activity.viewModel.editorView.showPanel(AudioEdit.AudioInPointRevert(audio))
    }
}
