/*
 * A single-method callback parameterized by event type, shared by ActivityListener and
 * ApplicationListener.
 */
package com.evneren.gugu.lifecycle

interface Listener<T> {
    fun onEvent(event: T)
}
