package com.evneren.gugu.modules.short_video.editor.main.action

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData

/**
 * Caption requests of the editor screen. Add with shouldCallEditor false commits a caption the
 * caption page already put on the timeline.
 */
sealed class CaptionAction {
    class Add(val caption: CaptionInfo, val shouldCallEditor: Boolean = true, val style: CaptionStyleData? = null) : CaptionAction()

    class UpdateStyle(val caption: CaptionInfo, val oldStyle: CaptionStyleData, val newStyle: CaptionStyleData) : CaptionAction()
}
