/*
 * Loads one atom of a resource package, reports the loaded resource with its atom through onLoaded
 * and passes package events to the given ResourcePackageCallback.
 */
package com.evneren.gugu.modules.short_video.editor.resource

import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo

interface ResourceLoader {
    fun loadResource(
        info: ResourcePackageInfo, atom: ResourceInfoAtom,
        onLoaded: (ResourceInfo<*>, ResourceInfoAtom) -> Unit,
        packageCallback: ResourcePackageCallback
    )

    fun clear()
}
