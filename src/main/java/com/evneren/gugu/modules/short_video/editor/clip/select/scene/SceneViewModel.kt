/*
 * Turns reload requests into a menu classify list and publishes load state alongside it.
 * reloadAction pushes into refreshSubject, and getClassifies maps each push to a repository
 * request while emitting Idle, Error or Empty into stateSubject. Both subjects are
 * PublishSubjects, so nothing is replayed to late subscribers.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SceneViewModel(private val repository: MenuRepository) : RxViewModel(), SceneContract {

    private val refreshSubject = PublishSubject.create<Unit>()

    private val stateSubject = PublishSubject.create<SceneState>()

    val reloadAction = object : SceneContract.SceneActions {
        override fun reload() {
            refreshSubject.onNext(Unit)
        }
    }

    val dataSource = object : SceneContract.SceneDataSource {
        override fun getState(): Observable<SceneState> {
            return stateSubject
        }

        override fun getClassifies(): Observable<List<MenuClassify>> {
            // Side effects run per subscriber, so each subscription to this chain makes its own
            // request on every reload.
            return refreshSubject
                .doOnNext { stateSubject.onNext(SceneState.SceneStateIdle) }
                .switchMap { _ ->
                    repository.getMenuClassify(10)
                        .map { it.classifyList }
                        .onErrorResumeNext { it: Throwable ->
                            AppLog.error(it)
                            stateSubject.onNext(SceneState.SceneStateError(it))
                            // Completing empty instead of erroring keeps the outer stream, and so
                            // later reloads, alive.
                            Observable.empty()
                        }
                        .doOnNext {
                            stateSubject.onNext(SceneState.SceneStateEmpty)
                        }
                }
        }
    }

    class Factory(private val repository: MenuRepository) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored; a SceneViewModel is returned for any request.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SceneViewModel(repository) as T
        }
    }
}
