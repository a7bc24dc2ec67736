/*
 * Splits sticker material browsing into an action listener for search, retry, load-more, paging,
 * selection and tab events, and a stream provider of resource lists and load status that the view
 * observes.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.data.model.menu.ResourceInfo
import io.reactivex.Observable

interface StickerMaterialContract {
    /**
     * 事件监听
     */
    interface MaterialActionListener {
        // 关键字搜索
        fun onKeywordSearch(keyword: String)

        // 重新加载的交互
        fun onRetryClick()

        // 点击了加载更多的按钮
        fun onLoadMoreClick()

        // 页码变化了
        fun onPageChanged(page: Int)

        // 选中的资源项
        fun onMaterialSelected(click: ClickInfo)

        // tab切换
        fun onTabSelected(index: Int)
    }

    /**
     * 事件流提供者
     */
    interface MaterialStreamProvider {
        // 资源列表数据流
        fun resourceList(): Observable<List<ResourceInfo<*>>>

        // 加载状态流
        fun loadStatus(): Observable<LoadStatus>
    }
}
