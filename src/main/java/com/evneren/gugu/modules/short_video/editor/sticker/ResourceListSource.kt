package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.menu.ResourceInfo
import io.reactivex.Observable

/**
 * 资源列表数据源
 */
interface ResourceListSource {
    // 以关键字从数据源中获取数据
    fun queryResources(keyword: String) : Observable<List<ResourceInfo<*>>>
}
