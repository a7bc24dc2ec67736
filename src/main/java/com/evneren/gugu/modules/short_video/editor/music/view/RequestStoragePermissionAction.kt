/*
 * Requests READ_EXTERNAL_STORAGE for the fragment. The result goes to StoragePermissionCallback,
 * which uses this action to reach the fragment.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.Manifest
import com.evneren.gugu.common.utils.permission.PermissionRequester

class RequestStoragePermissionAction(val fragment: AddMusicFragment) : () -> Unit {
    override fun invoke() {
        PermissionRequester.getInstance().request(fragment, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), StoragePermissionCallback(this))
    }
}
