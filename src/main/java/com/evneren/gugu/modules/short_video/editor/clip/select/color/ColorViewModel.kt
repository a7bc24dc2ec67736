/*
 * Turns load requests into repository color fetches and reports their progress on a separate state
 * stream. Each loader.load call emits on a PublishSubject. The stream from source.loadColors
 * answers each emission by posting Loading, fetching, and then posting Content or Error. Both
 * subjects are hot and keep no last value, so subscribers must attach before load is called.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.color

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ColorViewModel(private val repository: MenuRepository) : RxViewModel(), ColorContract {

    private val loadSubject = PublishSubject.create<Unit>()

    private val stateSubject = PublishSubject.create<ColorState>()

    internal val loader: ColorContract.Loader = object : ColorContract.Loader {
        override fun load() {
            loadSubject.onNext(Unit)
        }
    }

    internal val source: ColorContract.DataSource = object : ColorContract.DataSource {
        override fun loadColors(): Observable<List<Int>> =
            loadSubject.doOnNext { stateSubject.onNext(ColorState.Loading) }
                .switchMap {
                    repository.getColors()
                        .toObservable()
                        .onErrorResumeNext { t: Throwable ->
                            AppLog.error(
                                t
                            )
                            stateSubject.onNext(ColorState.Error(t))
                            // Ends this inner fetch without an error, so the outer stream stays
                            // alive and later load calls still work.
                            Observable.empty<List<Int>>()
                        }
                        .doOnNext { stateSubject.onNext(ColorState.Content) }
                }

        override fun observeState(): Observable<ColorState> = stateSubject
    }

    class Factory(private val repository: MenuRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ColorViewModel(repository) as T
        }
    }
}
