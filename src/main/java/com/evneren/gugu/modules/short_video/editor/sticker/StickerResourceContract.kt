package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import io.reactivex.Observable

/**
 * User actions go in through ResourceActionListener and state comes out through
 * ResourceStreamProvider. Listener methods return nothing, so results reach the view only through
 * the streams.
 */
interface StickerResourceContract {
    /**
     * 事件监听
     */
    interface ResourceActionListener {
        fun onClose()
        fun onPackageSelected(packageInfo: ResourcePackageInfo)
        /**
         * Package, resource and atom come as a set, matching the Triple that
         * selectedResourceStream emits.
         */
        fun onResourceSelected(packageInfo: ResourcePackageInfo, resourceInfo: ResourceInfo<*>, resourceInfoAtom: ResourceInfoAtom)
        fun onLoadMore()
        fun onPackageDownload(packageInfo: ResourcePackageInfo)
        fun onRetry()
        fun onPackageDelete(packageInfo: ResourcePackageInfo)
        fun onRefresh()
    }

    /**
     * 事件流提供者
     */
    interface ResourceStreamProvider {
        // 平台贴纸列表
        fun packageListStream(): Observable<List<Any>>

        // 界面状态
        fun stateStream(): Observable<ViewState>

        // 选中的平台贴纸包
        fun selectedPackageStream(): Observable<ResourcePackageInfo>

        // 选中平台贴纸包的资源项
        fun selectedResourceStream(): Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>

        // toast 提示
        fun toastStream(): Observable<ToastState>

        // 平台贴纸包下载状态流
        fun downloadStream(): Observable<ResourcePackageInfo>

        // 平台贴纸包删除状态流
        fun deleteStream(): Observable<ResourcePackageInfo>

        // ai数据
        fun aiInfoStream(): Observable<AiInfo>

        // 加载状态
        fun pageStream(): Observable<LoadState>
    }
}
