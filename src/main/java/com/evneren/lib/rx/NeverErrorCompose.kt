/*
 * Routes errors to the optional consumer, then completes the stream instead of failing it.
 */
package com.evneren.lib.rx

import io.reactivex.Observable
import io.reactivex.functions.Consumer

fun <T> Observable<T>.neverError(error: Consumer<Throwable>?): Observable<T> {
    return compose(NeverErrorTransformer(error))
}
