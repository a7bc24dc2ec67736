/*
 * A sealed base whose single state class carries a caption, its style data and a needRemove flag,
 * which defaults to true.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData

sealed class CaptionRemoveBase : EditCommand(){
    class CaptionRemoveState(var caption: CaptionInfo?, var styleData: CaptionStyleData?, var needRemove: Boolean = true) : CaptionRemoveBase() {
    }
}
