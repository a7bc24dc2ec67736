package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import io.reactivex.Observable as l

interface StickerContract {

    val inputs: Callback

    val outputs: DataSource2

    interface Callback {

        fun loadTabs()
    }

    /**
     * Supplies the sticker menu's classify list and its sticker items.
     */
    interface DataSource2 {

        fun tabs(): l<List<MenuClassify>>

        fun tabsState(): l<StickerStatefulEvent>
    }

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
        fun items(): l<List<Any>>
        fun loadState(): l<StickerLoadState>
        fun packageToggled(): l<ResourcePackageInfo>
        fun packageSelected(): l<ResourcePackageInfo>
        fun packageDetail(): l<ResourcePackageInfo>
        fun resourceSelected(): l<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>
        fun toastEvents(): l<StickerToastEvent>
        fun aiPictureRequest(): l<AiInfo>
        fun stickerEvents(): l<StickerStatefulEvent>
    }
}
