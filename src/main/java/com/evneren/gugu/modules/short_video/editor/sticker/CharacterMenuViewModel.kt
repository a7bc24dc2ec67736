package com.evneren.gugu.modules.short_video.editor.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.comic.InitMenuParams
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.module.editor.EditorType
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Serves as its own inputs and outputs; nothing loads until onFinished is called.
 */
class CharacterMenuViewModel(private val menuParams: InitMenuParams, private val repository: ShortVideoEditorRepository) : RxViewModel(), TabsContract, TabsContract.Callback, TabsContract.DataSource {
    class Factory(
        private val menuParams: InitMenuParams,
        private val repository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CharacterMenuViewModel(menuParams, repository) as T
        }
    }

    override val inputs: TabsContract.Callback = this

    override val outputs: TabsContract.DataSource = this

    /**
     * PublishSubject keeps no last value, so observers that subscribe after an emission miss it
     * and wait for the next refresh.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val menuListSubject = PublishSubject.create<List<TabInfo>>()
    private val stateSubject = PublishSubject.create<StickerStatefulEvent>()

    override fun onFinished() {
        refreshSubject.onNext(Unit)
    }

    override fun tabs(): Observable<List<TabInfo>> {
        return menuListSubject
    }

    override fun state(): Observable<StickerStatefulEvent> {
        return stateSubject
    }

    init {
        refreshSubject
            .b { stateSubject.onNext(StickerStatefulEvent.LoadingState) }
            .g {
                // Only the video editor asks the server; every other editor type gets the beauty
                // and Q tabs without a request.
                when (menuParams.fromType) {
                    EditorType.VideoEdit -> {
                        repository
                            .checkEditorTab(3, "1003009001003")
                            .map {
                                // the AI tab is only offered when the server enables it
                                if (it.result == 1) {
                                    arrayListOf(TabInfo.AI, TabInfo.BEAUTY, TabInfo.Q)
                                } else {
                                    arrayListOf(TabInfo.BEAUTY, TabInfo.Q)
                                }
                            }
                            .onErrorResumeNext { error: Throwable ->
                                AppLog.error(error)
                                // The error is reported here and not passed downstream, and this
                                // attempt publishes no tab list.
                                stateSubject.onNext(StickerStatefulEvent.ErrorState(error))
                                Observable.empty()
                            }
                    }
                    else -> {
                        Observable.just(arrayListOf(TabInfo.BEAUTY, TabInfo.Q))
                    }
                }
            }
            .a(toObservable())
            .d {
                // Every branch builds an ArrayList, which this cast relies on.
                val result = it as ArrayList<TabInfo>
                menuListSubject.onNext(result)
                stateSubject.onNext(StickerStatefulEvent.ContentState)
            }
    }
}
