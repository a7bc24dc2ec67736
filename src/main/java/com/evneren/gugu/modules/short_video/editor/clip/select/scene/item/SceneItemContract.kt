/*
 * Splits a scene page into actions (reload, load more) and a data source that streams page status
 * and the resource items as Rx observables.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene.item

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import io.reactivex.Observable

interface SceneItemContract {
    interface SceneItemActions {
        fun reload()
        fun loadMore()
    }
    interface SceneItemDataSource {
        fun getState(): Observable<PageStatus>
        fun getClassifies(): Observable<List<ResourceInfoAtom>>
    }
}
