/*
 * Cuts an Observable or Single short once untilObservable emits, and one instance serves both
 * compose overloads. An Observable simply completes at that point.
 */
package com.evneren.lib.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class TakeUntilTransformer<T>(private val untilObservable: Observable<*>) : ObservableTransformer<T, T>, SingleTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream.takeUntil(untilObservable)

    /**
     * firstOrError turns the trigger into a Single; when it succeeds, the upstream Single fails
     * with CancellationException rather than finishing quietly.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> = upstream.takeUntil(untilObservable.firstOrError())

    /**
     * Equality and hash depend only on untilObservable, so two transformers bound to the same
     * trigger compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TakeUntilTransformer<*>

        if (untilObservable != other.untilObservable) return false

        return true
    }

    override fun hashCode(): Int = untilObservable.hashCode()
}
