package com.evneren.lib.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer

// Hands errors to the handler and completes the stream instead of failing it.
class NeverErrorTransformer<T>(private val errorHandler: Consumer<Throwable>? = null) : ObservableTransformer<T, T> {

    /**
     * The handler sees the error before it is swallowed. With no handler, the error is dropped
     * silently.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.doOnError {
            errorHandler?.accept(it)
        }.onErrorResumeNext(Observable.empty())
    }
}
