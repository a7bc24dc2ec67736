package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.preference.UserSettings
import io.reactivex.functions.Consumer

/**
 * Handles the permission check result for local music, and the cast assumes a
 * LocalMusicPermissionInfo or null.
 */
class PermissionInfoConsumer<T>(val fragment: AddMusicFragment) : Consumer<T> {
    override fun accept(permissionInfo: T) {
        // A null result replaces the upload list with a single network-error row and stops there.
        val info = permissionInfo as LocalMusicPermissionInfo? ?: run {
            fragment.getUploadAdapter().contents.clear()
            fragment.getUploadAdapter().contents.add(LoadState.NetErr)
            fragment.getUploadAdapter().notifyDataSetChanged()
            return
        }

        // 仅在本地尚未记录同意音乐权限时处理
        if (!UserSettings.userStore.hadAgreeMusicPermission2) {
            // 已授权：记录本地同意状态并重新加载本地音乐
            if (info.status == 1) {
                // The stored agreement is written before the reload, and the check above skips
                // later results once it is set.
                UserSettings.userStore.agreeMusicPermission()
                fragment.reloadLocalMusic()
            } else { // 未授权：清空列表，不查询本地数据
                fragment.getUploadAdapter().contents.clear()
                fragment.getUploadAdapter().notifyDataSetChanged()
                // 弹出权限弹窗
                StickerToastEvent(
                    confirmAction = PermissionDialogConfirmAction(this),
                    context = fragment.getDialogContext(),
                    musicPermissionInfo = info,
                    // 列表为空时展示错误状态
                    dismissAction = ShowNetErrorAction(this)
                ).show()
            }
        }
    }
}
