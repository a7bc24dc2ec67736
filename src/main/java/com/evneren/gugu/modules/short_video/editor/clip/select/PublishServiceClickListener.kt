package com.evneren.gugu.modules.short_video.editor.clip.select

import android.content.DialogInterface
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData
import com.evneren.gugu.modules.short_video.publish.service.VideoTaskDataProperty
import com.evneren.lib.app.ActivityStarter

/**
 * "Continue with a new one" on the failed-upload dialog: the failed task is dropped and clip
 * selection opens, as it does when no task is pending.
 */
class PublishServiceClickListener(
    private val starter: ActivityStarter,
    private val from: String,
    private val taskData: ShortVideoTaskData?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        VideoTaskDataProperty.setVideoTaskData(UserSettings.getUserStore(), null)
        SelectClipActivity.startSelectClip(starter, 1, 0, from)
    }
}
