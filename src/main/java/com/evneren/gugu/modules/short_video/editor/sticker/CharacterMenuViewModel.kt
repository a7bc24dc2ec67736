/*
 * Builds the list of sticker tabs for the editor menu and reports loading, error and content
 * states through Rx subjects. Each onRetry pushes a signal through the chain in init, which first
 * emits LoadingState. For the VideoEdit editor type the chain then asks the repository whether an
 * extra tab is enabled; for any other type it uses a fixed two-tab list. A list that arrives is
 * published to tabs() and followed by ContentState, while a failed check publishes ErrorState and
 * no list. Emissions are not replayed, so observers must subscribe before calling onRetry.
 */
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
 * Serves as its own inputs and outputs; nothing loads until onRetry is called.
 */
class CharacterMenuViewModel(private val menuParams: InitMenuParams, private val repository: ShortVideoEditorRepository) : RxViewModel(), TabsContract, TabsContract.RetryListener, TabsContract.TabsDataSource {
    class Factory(
        private val menuParams: InitMenuParams,
        private val repository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CharacterMenuViewModel(menuParams, repository) as T
        }
    }

    override val inputs: TabsContract.RetryListener = this

    override val outputs: TabsContract.TabsDataSource = this

    /**
     * Each onNext starts one tab load through the chain in init.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val menuListSubject = PublishSubject.create<List<StickerTab>>()
    private val stateSubject = PublishSubject.create<StickerStatefulEvent>()

    override fun onRetry() {
        refreshSubject.onNext(Unit)
    }

    override fun tabs(): Observable<List<StickerTab>> {
        return menuListSubject
    }

    override fun state(): Observable<StickerStatefulEvent> {
        return stateSubject
    }

    init {
        refreshSubject
            .doOnNext { stateSubject.onNext(StickerStatefulEvent.LoadingState) }
            .switchMap {
                when (menuParams.fromType) {
                    EditorType.VideoEdit -> {
                        repository
                            .checkEditorTab(3, "1003009001003")
                            .map {
                                // the AI tab is only offered when the server enables it
                                if (it.result == 1) {
                                    // A result of 1 gives AI, BEAUTY, Q; any other value, such as
                                    // 0, gives only BEAUTY and Q.
                                    arrayListOf(StickerTab.AI, StickerTab.BEAUTY, StickerTab.Q)
                                } else {
                                    arrayListOf(StickerTab.BEAUTY, StickerTab.Q)
                                }
                            }
                            .onErrorResumeNext { error: Throwable ->
                                AppLog.error(error)
                                // The error is reported as state and replaced with an empty
                                // stream, so no tabs are emitted for this attempt.
                                stateSubject.onNext(StickerStatefulEvent.ErrorState(error))
                                // Ending only this inner stream keeps the refreshSubject
                                // subscription alive, so a later onRetry still triggers a new
                                // load.
                                Observable.empty()
                            }
                    }
                    else -> {
                        Observable.just(arrayListOf(StickerTab.BEAUTY, StickerTab.Q))
                    }
                }
            }
            .compose(toObservable())
            .subscribe {
                // Both branches build an ArrayList, so this cast holds for every emitted value.
                val result = it as ArrayList<StickerTab>
                menuListSubject.onNext(result)
                // ContentState is sent only after the list, so a state observer can rely on tabs()
                // already holding content.
                stateSubject.onNext(StickerStatefulEvent.ContentState)
            }
    }
}
