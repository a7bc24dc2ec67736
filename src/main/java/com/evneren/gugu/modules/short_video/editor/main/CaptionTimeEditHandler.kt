/*
 * Opens the caption time-edit panel with both the in point and the out point supplied by the
 * caller.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit

internal class CaptionTimeEditHandler(private val activity: ShortVideoEditorActivity) :
    Function3<CaptionInfo?, Long, Long, Unit> {
    override fun invoke(captionInfo: CaptionInfo?, inPoint: Long, outPoint: Long) {
        // A null caption returns early through the elvis operator, so no panel opens; the second
        // argument here is true.
        activity.viewModel.editorView.showPanel(CaptionEdit.CaptionTimeEdit(captionInfo ?: return, inPoint, outPoint), true)
    }
}
