/*
 * Loads the classification tabs for the sticker source menu and reports loading, error and content
 * states through Rx subjects. A call to inputs.loadTabs emits LoadingState and fetches the
 * classify list for menu type 13. Fixed entries are then put ahead of the fetched classifies. For
 * the VideoEdit editor type, the chain also checks whether an extra tab with id "-500" should go
 * first. The final list goes to outputs.tabs, followed by ContentState, and a failure in either
 * request emits ErrorState and no list.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.comic.InitMenuParams
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.module.editor.EditorType
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SourceMenuViewModel(
    private val menuParams: InitMenuParams,
    private val classifyRepository: MenuRepository,
    private val repository: ShortVideoEditorRepository
) : RxViewModel(), StickerContract {
    class Factory(
        private val menuParams: InitMenuParams,
        private val classifyRepository: MenuRepository,
        private val repository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SourceMenuViewModel(menuParams, classifyRepository, repository) as T
        }
    }

    /**
     * Nothing loads until inputs.loadTabs pushes a signal here.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val classifyListSubject = PublishSubject.create<List<MenuClassify>>()
    private val stateSubject = PublishSubject.create<StickerStatefulEvent>()

    override val inputs: StickerContract.Callback = object : StickerContract.Callback {
        override fun loadTabs() {
            refreshSubject.onNext(Unit)
        }
    }

    override val outputs: StickerContract.DataSource = object : StickerContract.DataSource {
        override fun tabs(): Observable<List<MenuClassify>> {
            return classifyListSubject
        }

        override fun tabsState(): Observable<StickerStatefulEvent> {
            return stateSubject
        }
    }

    init {
        refreshSubject
            .doOnNext { stateSubject.onNext(StickerStatefulEvent.LoadingState) }
            .flatMap({
                classifyRepository
                    .getMenuClassify(13)
                    .onErrorResumeNext { error: Throwable ->
                        AppLog.error(error)
                        stateSubject.onNext(StickerStatefulEvent.ErrorState(error))
                        // An empty stream replaces the error, so only this attempt ends and the
                        // refresh chain stays subscribed.
                        Observable.empty()
                    }
            }, Int.MAX_VALUE)
            .map {
                // fixed "total" and optional "purchased" entries precede the server classifies
                val result = arrayListOf<MenuClassify>()
                // For example, hasPurchaseTag 1 with classifyList [A, B] gives [-200, -100, A, B];
                // any other tag value gives [-200, A, B].
                result.add(MenuClassify("-200", AppContext.getApplication().getString(R.string.short_video_creation_menu_total)))
                if (it.hasPurchaseTag == 1) {
                    result.add(MenuClassify("-100", AppContext.getApplication().getString(R.string.short_video_creation_menu_purchase)))
                }
                result.addAll(it.classifyList)
                result
            }
            .switchMap {
                val list = it as ArrayList<MenuClassify>
                when (menuParams.fromType) {
                    EditorType.VideoEdit -> {
                        repository
                            .checkEditorTab(2, "1003009001002")
                            .map {
                                if (it.result == 1) {
                                    // This insert goes in front of the fixed entries and changes
                                    // the list in place, so the earlier example becomes [-500,
                                    // -200, -100, A, B].
                                    list.add(0, MenuClassify("-500", AppContext.getApplication().getString(R.string.short_video_editor_sticker_tab_name_ai)))
                                }
                                list
                            }
                            .onErrorResumeNext { error: Throwable ->
                                AppLog.error(error)
                                // A failed check drops the classify list that was already fetched,
                                // so the caller sees only the error.
                                stateSubject.onNext(StickerStatefulEvent.ErrorState(error))
                                Observable.empty()
                            }
                    }
                    else -> {
                        Observable.just(list)
                    }
                }
            }
            .compose(toObservable())
            .subscribe {
                // Every branch yields the ArrayList built in the map step, so this cast holds.
                val result = it as ArrayList<MenuClassify>
                classifyListSubject.onNext(result)
                // ContentState follows the list, so state observers see content only after tabs
                // has emitted.
                stateSubject.onNext(StickerStatefulEvent.ContentState)
            }
    }
}
