/*
 * A clip replacement step under ClipCommand whose inverse trades the original and replacement
 * clips, so undo and redo alternate between the two.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand.EditStep

class ClipReplaceEdit(var originClip: VideoClipInfo, var replaceClip: VideoClipInfo) : ClipCommand() {
    override fun createInverse(): EditStep {
        // 交换值，即可实现new clip替换old clip效果
        return ClipReplaceEdit(
            replaceClip,
            originClip
        )
    }
}
