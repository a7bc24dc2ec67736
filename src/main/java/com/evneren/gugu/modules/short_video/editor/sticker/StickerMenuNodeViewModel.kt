/*
 * Keeps a flat sticker menu list, where expanded category rows are followed by their child rows,
 * and republishes it after each user action. Calls on actions become subject events, and each
 * subject has one chain in init that copies menuList, swaps the touched rows for flagged clones
 * and stores the copy back. New lists and load states go out through streams. menuList and
 * selectedInfo are the shared state, read and replaced under the ViewModel's lock by the expand,
 * collapse, click and clear chains. A keyword search must load a list before the other actions
 * have rows to act on.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.repository.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 *    功  能 ：贴纸：素材数据解析及逻辑
 */
class StickerMenuNodeViewModel(resourceSource: ResourceListSource) : RxViewModel(),
    StickerMaterialContract {

    private val keywordSubject: PublishSubject<String> = PublishSubject.create()
    private val statusSubject: PublishSubject<LoadStatus> = PublishSubject.create()
    /**
     * Receives every chain's new list: the keyword, expand and collapse chains subscribe it
     * directly, while click and clear call onNext themselves inside doOnNext.
     */
    private val menuListSubject: PublishSubject<List<ResourceInfo<*>>> = PublishSubject.create()
    private val expandSubject: PublishSubject<Int> = PublishSubject.create()
    private val collapseSubject: PublishSubject<Int> = PublishSubject.create()
    private val clickSubject: PublishSubject<ClickInfo> = PublishSubject.create()
    /**
     * Only the arrival of a value matters here; the emitted 1 is never read.
     */
    private val clearSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Current flat list. Each change stores a new copy rather than editing this list in place. It
     * becomes null when an expand, collapse or click index fails the range check.
     */
    private var menuList: MutableList<ResourceInfo<*>>? = null
    /**
     * The row currently marked as selected. It is the same clone object that the click chain
     * placed into menuList, so indexOf can find it there again.
     */
    private var selectedInfo: ResourceInfo<*>? = null

    /**
     * 数据提供接口
     */
    val streams = object : StickerMaterialContract.MaterialStreamProvider {
        override fun resourceList(): Observable<List<ResourceInfo<*>>> {
            return menuListSubject
        }

        override fun loadStatus(): Observable<LoadStatus> {
            return statusSubject
        }
    }

    val actions = object : StickerMaterialContract.MaterialActionListener {
        override fun onTabSelected(index: Int) {
            expandSubject.onNext(index)
        }

        override fun onPageChanged(index: Int) {
            collapseSubject.onNext(index)
        }

        override fun onKeywordSearch(keyword: String) {
            keywordSubject.onNext(keyword)
        }

        override fun onMaterialSelected(info: ClickInfo) {
            clickSubject.onNext(info)
        }

        // Retry and load-more both only clear the current selection here; neither one reruns the
        // query.
        override fun onRetryClick() {
            clearSubject.onNext(1)
        }

        override fun onLoadMoreClick() {
            clearSubject.onNext(1)
        }
    }

    init {
        // Results are switched, so only the query for the latest keyword replaces menuList.
        // Errors become a Failure status and are swallowed, so later keywords are still
        // handled.
        keywordSubject.switchMap {
            resourceSource.queryResources(it)
                .doOnSubscribe { statusSubject.onNext(LoadStatus.Loading()) }
                .doOnNext {
                    menuList = it.toMutableList()
                    statusSubject.onNext(LoadStatus.Success())
                }
                .doOnError { statusSubject.onNext(LoadStatus.Failure(it)) }
                .onErrorResumeNext(Observable.empty())
        }.compose(toObservable())
            .subscribe(menuListSubject)

        //展开
        expandSubject.observeOn(AndroidSchedulers.mainThread())
            .debounce(600, TimeUnit.MILLISECONDS)
            .map {
                // Replaces row it with an expanded clone and inserts the parent's children right
                // after it. Example: [A, B] expanded at 0 with children a1 and a2 gives [A', a1,
                // a2, B]. The debounce above lets only the last of a quick series of tab events
                // through.
                synchronized(this@StickerMenuNodeViewModel) {
                    val localMenuList = menuList
                    var cruList: MutableList<ResourceInfo<*>>? = null
                    if (localMenuList != null) {
                        // Only indexes up to size-1 pass; otherwise cruList stays null and
                        // menuList is set to null below.
                        if (localMenuList.size - 1 >= it) {
                            cruList = localMenuList.toMutableList()
                            val parentInfo = localMenuList[it]
                            val desInfo = parentInfo.clone()
                            desInfo.isExpand = true
                            desInfo.isDynamic = false
                            desInfo.isCruSelectDynamic = false
                            // resources is read only after buildResourceInfoList has run on the
                            // parent.
                            parentInfo.buildResourceInfoList()
                            val insertList = parentInfo.resources
                            cruList.removeAt(it)
                            cruList.add(it, desInfo)
                            //去重
                            if (insertList != null) {
                                // Children are skipped only if every one is already present, so a
                                // repeated expand of an open row adds no second copy; a partial
                                // overlap still inserts all of them.
                                if (!cruList.containsAll(insertList)) {
                                    cruList.addAll(it + 1, insertList)
                                }
                            }
                        }
                    }
                    // When the index check failed, this stores null and the elvis below emits an
                    // empty list instead.
                    menuList = cruList
                    menuList
                } ?: mutableListOf<ResourceInfo<*>>()
            }
            .compose(toObservable())
            .subscribe(menuListSubject)

        //收缩
        collapseSubject.observeOn(AndroidSchedulers.mainThread())
            .map {
                // Replaces row it with a collapsed clone and, if the original row was expanded,
                // removes its child rows. This chain has no debounce, unlike expand.
                synchronized(this@StickerMenuNodeViewModel) {
                    val localMenuList = menuList
                    var cruList: MutableList<ResourceInfo<*>>? = null
                    if (localMenuList != null) {
                        if (localMenuList.size - 1 >= it) {
                            cruList = localMenuList.toMutableList()
                            val parentInfo = localMenuList[it]
                            val desInfo = parentInfo.clone()
                            desInfo.isExpand = false
                            desInfo.isDynamic = false
                            desInfo.isCruSelectDynamic = false
                            val sourceList = parentInfo.resources
                            // index is null when the parent has no resources list and -1 when the
                            // selection is not one of its children. A null or found index clears
                            // the selection; only -1 keeps it.
                            val index = sourceList?.indexOf(selectedInfo)
                            //清除被收起的选中元素
                            if (index == null || index != -1) {
                                selectedInfo?.isCruSelectDynamic = false
                                selectedInfo?.isLoop = false
                                selectedInfo = null
                            }
                            cruList.removeAt(it)
                            cruList.add(it, desInfo)
                            parentInfo.buildResourceInfoList()
                            // Children are rebuilt before deleteList is read, and its size sets
                            // how many rows after it are removed.
                            val deleteList = parentInfo.resources
                            // Drops the parent's child rows that expand inserted right after it.
                            // Example: [A, a1, a2, B] collapsed at 0 with two children gives [A,
                            // B]. The range is removed only if the row is expanded and the range
                            // fits inside the old list.
                            if (parentInfo.isExpand && it + 1 < localMenuList.size && it + 1 + deleteList.size <= localMenuList.size) {
                                cruList.subList(it + 1, it + 1 + deleteList.size).clear()
                            }
                        }
                    }
                    menuList = cruList
                    menuList
                } ?: mutableListOf<ResourceInfo<*>>()
            }
            .compose(toObservable())
            .subscribe(menuListSubject)

        // Unlike expand and collapse, this chain emits from inside doOnNext and subscribes with no
        // observer. An out-of-range position therefore sets menuList to null but emits nothing.
        clickSubject.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                synchronized(this@StickerMenuNodeViewModel) {
                    val localMenuList = menuList
                    var cruList: MutableList<ResourceInfo<*>>? = null
                    if (localMenuList != null) {
                        if (localMenuList.size - 1 >= it.position) {
                            cruList = localMenuList.toMutableList()
                            val parentInfo = localMenuList[it.position]
                            val desInfo = parentInfo.clone()
                            desInfo.isExpand = false
                            desInfo.isCruSelectDynamic = true
                            desInfo.isLoop = it.isLoop
                            // oldIndex comes from the old list. If the previous selection sits at
                            // another position, that row is swapped for a clone with its selected
                            // and loop flags cleared. Example: selection at 2 and a click at 5
                            // puts the cleared clone at row 2 and the selected clone at row 5. A
                            // click on the same position skips the clearing and just re-marks the
                            // row.
                            val oldIndex = localMenuList.indexOf(selectedInfo)
                            //清除之前选中的item样式
                            val cloneSelected: ResourceInfo<*>? = selectedInfo?.clone()
                            if (oldIndex != -1 && oldIndex != it.position) {
                                if (cloneSelected != null) {
                                    cloneSelected.isCruSelectDynamic = false
                                    cloneSelected.isLoop = false
                                    cruList?.removeAt(oldIndex)
                                    cruList?.add(oldIndex, cloneSelected)
                                }
                            }

                            cruList?.removeAt(it.position)
                            cruList?.add(it.position, desInfo)
                            parentInfo.buildResourceInfoList()
                            //将选中的ResInfo赋值给selectedInfo变量中
                            selectedInfo = desInfo
                        }
                    }
                    menuList = cruList
                    if (cruList != null) {
                        menuListSubject.onNext(cruList)
                    }
                }
            }
            .compose(toObservable())
            .subscribe()

        // Unmarks the selected row and leaves every other row untouched. Nothing is emitted when
        // there is no list, no selection, or the selection is not found in the list; in that last
        // case selectedInfo also stays set.
        clearSubject.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                synchronized(this@StickerMenuNodeViewModel) {
                    if (menuList != null && selectedInfo != null) {
                        val oldIndex = menuList!!.indexOf(selectedInfo!!)
                        if (oldIndex != -1) {
                            val cloneSelected: ResourceInfo<*> = selectedInfo!!.clone()
                            cloneSelected.isCruSelectDynamic = false
                            cloneSelected.isLoop = false
                            val cruList: MutableList<ResourceInfo<*>> = menuList!!.toMutableList()
                            cruList.removeAt(oldIndex)
                            cruList.add(oldIndex, cloneSelected)
                            selectedInfo = null
                            menuList = cruList
                            menuListSubject.onNext(cruList)
                        }
                    }
                }
            }
            .compose(toObservable())
            .subscribe()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Builds the ViewModel over the menu repository wrapped in MenuSourceAdapter, and returns it
     * for whatever modelClass is requested.
     */
    class StickerMenuNodeViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val menuRepository = RepositoryProvider.providerMenuRepository()
            val resourceSource = MenuSourceAdapter(menuRepository)
            return StickerMenuNodeViewModel(resourceSource) as T
        }
    }
}
