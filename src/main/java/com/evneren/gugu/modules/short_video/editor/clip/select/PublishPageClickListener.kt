package com.evneren.gugu.modules.short_video.editor.clip.select

import android.content.DialogInterface
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData
import com.evneren.lib.app.ActivityStarter

/**
 * "Publish again" on the failed-upload dialog: the failed task goes back to the publish service.
 */
class PublishPageClickListener(
    private val starter: ActivityStarter,
    private val from: String,
    private val taskData: ShortVideoTaskData?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        PublishShortVideoService.startPublish(starter.context, taskData)
    }
}
