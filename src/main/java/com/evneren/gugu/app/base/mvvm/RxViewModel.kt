/*
 * Gives view models a signal that fires once when they are cleared; toObservable hands that signal
 * to a new TakeUntilTransformer on each call.
 */
package com.evneren.gugu.app.base.mvvm

import androidx.lifecycle.ViewModel
import com.evneren.lib.rx.TakeUntilTransformer
import io.reactivex.subjects.PublishSubject

open class RxViewModel : ViewModel() {

    // Emits once the view model has been cleared
    private val clearSignal = PublishSubject.create<Boolean>()

    fun <T> toObservable() = TakeUntilTransformer<T>(clearSignal)

    /**
     * super runs first, then clearSignal emits; subscribers that join afterwards never see it.
     */
    public override fun onCleared() {
        super.onCleared()
        clearSignal.onNext(true)
    }
}
