package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.modules.short_video.editor.resource.ResourcePackageCallback

interface StickerMenuListener {
    /**
     * onFinish receives no result, so picks must be taken from onSelected.
     */
    fun showPackage(
        info: ResourcePackageInfo,
        onSelected: (ResourceInfo<*>, ResourceInfoAtom, Int) -> Unit,
        onFinish: () -> Unit
    )

    fun showAtomPicker(
        info: ResourcePackageInfo,
        item: ResourceInfoAtom,
        onSelected: (ResourceInfo<*>, ResourceInfoAtom, Int) -> Unit,
        resourcePackageCallback: ResourcePackageCallback
    )

    /**
     * Takes the same position and isLoop as ClickInfo, with a nullable sticker, plus orientation
     * and a delete-last flag.
     */
    fun updateSticker(
        sticker: StickerRes?,
        isPortrait: Boolean,
        position: Int,
        isDelLastSticker: Boolean,
        isLoop: Boolean
    )

    fun onDismiss()

    /**
     * 重试
     */
    fun onRetry()

    /**
     * 刷新
     */
    fun onRefresh()
}
