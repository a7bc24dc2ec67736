/*
 * Sealed set of load states; each carries an optional ext payload, and Failure also carries its
 * Throwable.
 */
package com.evneren.gugu.app.base.mvvm

sealed class LoadStatus {
    class Loading(val ext: Any? = null) : LoadStatus()
    class Success(val ext: Any? = null) : LoadStatus()
    class Failure(val ext: Any?, val error: Throwable) : LoadStatus() {
        constructor(error: Throwable) : this(null, error)
    }
    class Idle(val ext: Any? = null) : LoadStatus()
}
