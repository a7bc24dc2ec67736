package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo

/**
 * Pairs each user action with the stream a consumer watches for it. For example, onPackageToggled
 * goes with packageToggled.
 */
interface StickerContract {
    interface ActionCallbacks {
        fun onRetry()
        fun onRefresh()
        /**
         * The package, resource and chosen atom travel together. resourceSelected emits the same
         * three values as a Triple.
         */
        fun onResourceClicked(data: ResourcePackageInfo, info: ResourceInfo<*>, item: ResourceInfoAtom)
        fun onAddClicked()
        fun onDismiss()
        fun onPackageToggled(data: ResourcePackageInfo)
        fun onPackageSelected(data: ResourcePackageInfo)
        fun onPackageDetail(data: ResourcePackageInfo)
    }

    interface ObservableProvider {
        fun items(): io.a.l<List<Any>>
        fun loadState(): io.a.l<StickerLoadState>
        fun packageToggled(): io.a.l<ResourcePackageInfo>
        fun packageSelected(): io.a.l<ResourcePackageInfo>
        fun packageDetail(): io.a.l<ResourcePackageInfo>
        fun resourceSelected(): io.a.l<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>
        fun toastEvents(): io.a.l<StickerToastEvent>
        fun aiPictureRequest(): io.a.l<AiInfo>
        fun stickerEvents(): io.a.l<StickerEvent>
    }
}
