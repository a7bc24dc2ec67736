package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.modules.short_video.editor.resource.ResourcePackageCallback

interface StickerMenuListener {
    /**
     * onCategoryClose receives no result, so picks must be taken from clickResource.
     */
    fun showPackageDetail(
        category: ResourcePackageInfo,
        clickResource: (ResourceInfo<*>, ResourceInfoAtom, Int) -> Unit,
        onCategoryClose: () -> Unit
    )

    fun showChooseResourceView(
        resourceInfo: ResourcePackageInfo,
        resourceItem: ResourceInfoAtom,
        clickResource: (ResourceInfo<*>, ResourceInfoAtom, Int) -> Unit,
        resourcePackageCallback: ResourcePackageCallback
    )

    /**
     * Takes the same position and isLoop as ClickInfo, plus whether the file is local and a
     * delete-selected flag.
     */
    fun addSticker(
        sticker: StickerRes,
        useCache: Boolean,
        inventIndex: Int,
        dynamicNoLoop: Boolean,
        dynamicSelected: Boolean
    )

    fun onQuit()

    fun onSave()

    /**
     * 返回
     */
    fun onReturn()
}
