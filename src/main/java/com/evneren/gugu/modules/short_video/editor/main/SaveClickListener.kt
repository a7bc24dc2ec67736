/*
 * Handles the save button: it logs the click, then asks the editor view to save a draft if the
 * video track has content, or shows a toast if not.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.lib.base.ToastUtils

class SaveClickListener(
    private val activity: ShortVideoEditorActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        //动视频-编辑页面-保存点击
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_save,115")
        // With nothing to undo or redo and draftId still -1, the click does nothing beyond the
        // logged event.
        if (!EditHistory.instance.canUndo() && !EditHistory.instance.canRedo() && activity.draftId == -1L){
            return
        }
        if (activity.videoTrack.duration > 0) {
            activity.viewModel.editorView.onSaveDraft()
        } else {
            ToastUtils.show("至少添加一个页面哦~")
        }
    }
}
