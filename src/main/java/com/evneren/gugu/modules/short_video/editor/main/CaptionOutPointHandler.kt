/*
 * Opens the caption time-edit panel for a caption, keeping its current in point and using the
 * given position as the new out point.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit

internal class CaptionOutPointHandler(private val activity: ShortVideoEditorActivity) :
    Function2<CaptionInfo, Long, Unit> {
    override fun invoke(captionInfo: CaptionInfo, position: Long) {
        // Passes false as the second argument, whereas the in/out time-edit handler passes true.
        activity.viewModel.editorView.showPanel(CaptionEdit.CaptionTimeEdit(captionInfo, captionInfo.inPoint, position), false)
    }
}
