/*
 * Handles taps in the first-level clip menu by matching the item id. Copying and deleting a clip
 * pass count checks before a command or a confirm dialog. Replacing a clip and adding a cover open
 * other screens. Ids not listed fall through with no effect.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.cover.SelectVideoCoverActivity
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.menu.FirstHierarchyMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.VideoEditMenuItem
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.base.ToastUtils

class ClipMenuItemClickListener(
    private val provider: ClipMenuProvider
) : FirstHierarchyMenuView.OnMenuItemClickListener {
    override fun onMenuItemSelected(item: VideoEditMenuItem) {
        when (item.id) {
            "copy_video_clip" -> {
                // At 60 or more clips the copy is refused with a toast, and no tracking event is
                // sent.
                if (provider.activity.videoTrack.clipCount >= 60) {
                    ToastUtils.showResId(R.string.short_video_editor_select_clip_toast_over_max_clip_size)
                    return
                }
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_copy_frame,115")
                // With no current clip nothing happens. The copy is inserted at _index + 1,
                // directly after the clip; for example, a clip at index 2 gets its copy at 3.
                provider.activity.currentClip?.run {
                    provider.activity.viewModel.editorView.showPanel(ClipCommand.ClipAdded(this, _index + 1))
                }
            }
            "delete_video_clip" -> {
                // The event is tracked before the count check, so a refused delete still logs the
                // click.
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_delete_frame,115")
                when {
                    provider.activity.videoTrack.clipCount > 1 -> {
                        // Removal is left to DeleteFrameConfirmListener. The button labelled
                        // confirm carries it, and the cancel label carries
                        // DeleteFrameCancelListener.
                        MessageDialog.Builder(provider.activity)
                            .setNegativeButton("确认", DeleteFrameConfirmListener(provider.activity))
                            .setPositiveButton("取消", DeleteFrameCancelListener)
                            .setMessage("确认删除画面？")
                            .create()
                            .show()
                    }
                    else -> {
                        // With one clip left the delete is refused, so this menu never empties the
                        // track.
                        ToastUtils.showResId(R.string.short_video_clip_toast_at_least_need_one_clip)
                    }
                }
            }
            "replace_video_clip" -> {
                // Tracking follows the launch call here, unlike in copy and delete.
                SelectClipActivity.startSelectClip(
                    provider.activity.hostContext,
                    3,
                    0,
                    "4"
                )
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_change_frame,115")
            }
            "add_video_cover" -> {
                BiManagerUtils.trackPageEventV2("1,click,video_processor,build_cover,115")
                SelectVideoCoverActivity.start(
                    provider.activity.hostContext,
                    1
                )
            }
        }
    }
}
