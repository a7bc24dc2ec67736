/*
 * Declares the sticker menu's contract as interfaces only, with no behaviour. inputs gives a
 * Callback with one request, loadTabs. outputs gives a DataSource whose tabs and tabsState streams
 * carry the menu classifications and their stateful events. ActionCallbacks collects user actions
 * on packages and resources. ObservableProvider offers RxJava streams for items, load state,
 * package events, the selected resource, toasts, AI picture requests and sticker events.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import io.reactivex.Observable

interface StickerContract {

    val inputs: Callback

    val outputs: DataSource

    interface Callback {

        fun loadTabs()
    }

    interface DataSource {

        fun tabs(): Observable<List<MenuClassify>>

        fun tabsState(): Observable<StickerStatefulEvent>
    }

    interface ActionCallbacks {
        fun onRetry()
        fun onRefresh()
        fun onResourceClicked(data: ResourcePackageInfo, info: ResourceInfo<*>, item: ResourceInfoAtom)
        fun onAddClicked()
        fun onDismiss()
        fun onPackageToggled(data: ResourcePackageInfo)
        fun onPackageSelected(data: ResourcePackageInfo)
        fun onPackageDetail(data: ResourcePackageInfo)
    }

    interface ObservableProvider {
        fun items(): Observable<List<Any>>
        fun loadState(): Observable<StickerLoadState>
        fun packageToggled(): Observable<ResourcePackageInfo>
        fun packageSelected(): Observable<ResourcePackageInfo>
        fun packageDetail(): Observable<ResourcePackageInfo>
        /**
         * Each emission carries the package, the resource and the atom chosen inside it, the same
         * three values that onResourceClicked receives.
         */
        fun resourceSelected(): Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>
        fun toastEvents(): Observable<StickerToastEvent>
        fun aiPictureRequest(): Observable<AiInfo>
        fun stickerEvents(): Observable<StickerStatefulEvent>
    }
}
