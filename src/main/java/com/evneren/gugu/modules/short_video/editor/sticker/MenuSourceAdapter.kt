/*
 * Adapts the menu repository into a resource list source by fetching a package's detail for the
 * given id and emitting only its list of resources.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.repository.MenuRepository
import io.reactivex.Observable

class MenuSourceAdapter(private val repository: MenuRepository): ResourceListSource {

    override fun queryResources(id: String): Observable<List<ResourceInfo<*>>> {
        return repository.getPackageDetail(id, 1).map {
            it.resources
        }
    }
}
