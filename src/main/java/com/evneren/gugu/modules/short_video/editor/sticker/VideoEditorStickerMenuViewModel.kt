/*
 * Holds the menu view state for the video editor's sticker menu. A state pushed through input goes
 * into a behavior subject, which replays the latest one to each new subscriber of the output's
 * menu state stream, and the child menu type of each delivered state is remembered afterwards. An
 * error pushed into the error subject is logged on the main thread and sets the loading flag to
 * false.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.comic.InitMenuParams
import com.evneren.gugu.module.editor.comic.menu.ChildMenuType
import com.evneren.gugu.module.editor.comic.menu.MenuViewState
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class VideoEditorStickerMenuViewModel(private val params: InitMenuParams): RxViewModel(), SourceMenuContract {
    private var currentChildMenu: ChildMenuType? = null
    /**
     * The subject starts empty, so nothing is replayed to a subscriber until changeMenuState has
     * been called at least once.
     */
    private val menuViewStateSubject = BehaviorSubject.create<MenuViewState>()
    private val errorsSubject = PublishSubject.create<Throwable>()
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * doAfterNext runs after each delivery to a subscriber, so while subscribers handle a new
     * state, currentChildMenu still holds the previous child menu type.
     */
    private val menuViewStateFlow = menuViewStateSubject.doAfterNext {
        it.also {
            if (currentChildMenu != it.childMenuType) {
                val isDefaultMenu = it.childMenuType == ChildMenuType.ChildMenuDefault
            }
            currentChildMenu = it.childMenuType
        }
    }

    override val input: SourceMenuContract.MenuSelectionListener =
        object : SourceMenuContract.MenuSelectionListener {
            override fun changeMenuState(menuViewState: MenuViewState) {
                menuViewStateSubject.onNext(menuViewState)
            }
        }

    override val output : SourceMenuContract.SourceMenuDataSource =
        object : SourceMenuContract.SourceMenuDataSource {
            override fun error(): Observable<Throwable> = errorsSubject
            override fun menuState(): Observable<MenuViewState> = menuViewStateFlow
        }

    init {
        // This subscription is made once at construction, so errors are logged whether or not
        // anything observes error().
        errorsSubject.compose(toObservable()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AppLog.error(it)
            loadingSubject.onNext(false)
        }
    }

    class Factory(private val params: InitMenuParams) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoEditorStickerMenuViewModel(params) as T
        }
    }
}
