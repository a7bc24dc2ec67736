/*
 * Receives the storage permission result. If granted, it loads local music from the media store
 * through the view model; if denied, it shows a permission-denied toast. Each case writes a log
 * line and sends its own analytics event.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.res.R
import com.evneren.gugu.common.utils.permission.PermissionCallback
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils

class StoragePermissionCallback(val action: RequestStoragePermissionAction) : PermissionCallback() {
    override fun onGranted() {
        AppLog.infoTagged("jdoe", "onGranted")
        action.fragment.viewModel.input.getLocalMusicDataFromMediaStore()
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_getlocalpopup_allow_click,115")
    }

    override fun onDenied() {
        AppLog.infoTagged("jdoe", "onDenied")
        ToastUtils.showResId(R.string.error_permission_denied)
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_getlocalpopup_cancel_click,115")
    }
}
