package com.evneren.gugu.modules.short_video.editor.main.action

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData

/**
 * Leaving the caption page without confirming: the caption is removed, or put back to oldStyle.
 */
sealed class CaptionQuitAction {
    class Quit(val caption: CaptionInfo, val oldStyle: CaptionStyleData?, val needRemove: Boolean) : CaptionQuitAction()
}
