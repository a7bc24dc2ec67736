/*
 * Describes the platform sticker package screen as two halves. One holds the actions the view
 * invokes: closing detail, buying, using a resource, paging, marking read, AI picture creation,
 * selecting and refreshing. The other holds observable streams the view subscribes to for list
 * contents, refresh state, selected packages, chosen resources, toasts, purchase results and AI
 * data.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import io.reactivex.Observable

interface StickerResourceContract {

    /**
     * Receives the view's user actions, while streams carries the results back.
     */
    val actions: ResourceActionListener

    val streams: ResourceStreamProvider
    /**
     * 事件监听
     */
    interface ResourceActionListener {
        fun closePackageDetail()
        fun showBuyPackage(packageInfo: ResourcePackageInfo)
        /**
         * Takes package, resource and atom together, matching the Triple type emitted by
         * useResourceStream.
         */
        fun useResource(packageInfo: ResourcePackageInfo, resourceInfo: ResourceInfo<*>, resourceInfoAtom: ResourceInfoAtom)
        fun loadMore()
        fun markPackageRead(packageInfo: ResourcePackageInfo)
        fun createAiPicture()
        fun selectPackage(packageInfo: ResourcePackageInfo)
        fun refresh()
    }

    /**
     * 事件流提供者
     */
    interface ResourceStreamProvider {
        // 平台贴纸列表
        fun listStream(): Observable<List<Any>>

        // 界面状态
        fun refreshStateStream(): Observable<StickerLoadState>

        // 选中的平台贴纸包
        fun packageDetailStream(): Observable<ResourcePackageInfo>

        // 选中平台贴纸包的资源项
        fun useResourceStream(): Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>

        // toast 提示
        fun useResourceStateStream(): Observable<ToastState>

        // 平台贴纸包下载状态流
        fun buyResourceSuccess(): Observable<ResourcePackageInfo>

        // 平台贴纸包删除状态流
        fun showBuyResrouceView(): Observable<ResourcePackageInfo>

        // ai数据
        fun createAiStream(): Observable<AiInfo>

        // 加载状态
        fun createAiStateStream(): Observable<StickerToastEvent>
    }
}
