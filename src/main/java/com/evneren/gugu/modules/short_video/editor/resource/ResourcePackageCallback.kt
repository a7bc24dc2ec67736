/*
 * Receives package panel events: close, selection, and expand or collapse toggles.
 */
package com.evneren.gugu.modules.short_video.editor.resource

import com.evneren.gugu.data.model.menu.ResourcePackageInfo

interface ResourcePackageCallback {
    fun onClose()
    fun onPackageSelected(info: ResourcePackageInfo)
    fun onPackageToggled(info: ResourcePackageInfo, isExpand: Boolean)
}
