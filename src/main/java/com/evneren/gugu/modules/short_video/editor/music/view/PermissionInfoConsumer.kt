/*
 * Reacts to the fetched local-music permission info. Null info replaces the upload list with a
 * network error. When agreement is not yet recorded locally, status 1 records it and reloads local
 * music. Any other status empties the list and shows a permission dialog. Confirming that dialog
 * applies for permission; rejecting it shows the error state if the list is still empty.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.preference.UserSettings
import io.reactivex.functions.Consumer

class PermissionInfoConsumer<T>(val fragment: AddMusicFragment) : Consumer<T> {
    override fun accept(permissionInfo: T) {
        // The value is cast to LocalMusicPermissionInfo?, and the elvis branch handles null.
        val info = permissionInfo as LocalMusicPermissionInfo? ?: run {
            fragment.uploadAdapter.items.contents.clear()
            fragment.uploadAdapter.items.contents.add(LoadState.NetErr)
            fragment.uploadAdapter.notifyDataSetChanged()
            return
        }

        // 仅在本地尚未记录同意音乐权限时处理
        if (!UserSettings.userStore.hadAgreeMusicPermission) {
            // 已授权：记录本地同意状态并重新加载本地音乐
            if (info.status == 1) {
                // Recording the agreement first means later calls skip this whole block.
                UserSettings.userStore.agreeMusicPermission()
                fragment.observeMusicState()
            } else { // 未授权：清空列表，不查询本地数据
                fragment.uploadAdapter.items.contents.clear()
                fragment.uploadAdapter.notifyDataSetChanged()
                // 弹出权限弹窗
                MusicPermissionDialog(
                    onOkClickListener = PermissionDialogConfirmAction(this),
                    context = fragment.requireContext(),
                    permissionInfo = info,
                    // 列表为空时展示错误状态
                    onRejectClickListener = ShowNetErrorAction(this)
                ).show()
            }
        }
    }
}
