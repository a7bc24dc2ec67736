/*
 * Loads a classify's scene packages page by page and exposes them as an item stream plus a
 * page-status stream. Paging is handed to PagedData, whose refresh and loadMore back the actions.
 * Each fetched page is merged into the BehaviorSubject, which then holds the full list seen so
 * far. An empty merged list is reported as a failure carrying ClipProgressTask.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene.item

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipProgressTask
import io.reactivex.subjects.BehaviorSubject

class SceneItemViewModel(private val classify: MenuClassify,
                         private val repository: MenuRepository) : RxViewModel(),
    SceneItemContract {
    private val listState = BehaviorSubject.create<List<ResourceInfoAtom>>().let { subject ->
        PagedData.create(subject, { isRefresh, page ->
            repository.listScenePackage(classify.id, page)
                .map { list ->
                    val finalList = if (isRefresh) list else {
                        ArrayList<ResourceInfoAtom>().apply {
                            if (subject.hasValue()) subject.value?.let { addAll(it) }
                            addAll(list)
                        }
                    }
                    // Every item, old or new, is tagged with this classify's id.
                    finalList.forEach {
                        it.categoryId = classify.id
                    }
                    // Items are pushed before the status is returned, so observers see the list
                    // ahead of its status.
                    subject.onNext(finalList)
                    PageStatus(
                        page, list.isNotEmpty(),
                        if (finalList.isEmpty()) LoadStatus.Failure(ClipProgressTask()) else LoadStatus.Success()
                    )
                }
        }, null)
    }

    val actions = object : SceneItemContract.SceneItemActions {
        override fun reload() {
            listState.refresh.invoke()
        }

        override fun loadMore() {
            listState.loadMore.invoke()
        }
    }

    val state = object : SceneItemContract.SceneItemDataSource {
        override fun getClassifies() = listState.pages

        override fun getState() = listState.states
    }

    class Factory(
        private val classify: MenuClassify,
        private val repository: MenuRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: whatever modelClass is asked for, a SceneItemViewModel is
            // returned.
            @Suppress("UNCHECKED_CAST")
            return SceneItemViewModel(classify, repository) as T
        }

    }
}
