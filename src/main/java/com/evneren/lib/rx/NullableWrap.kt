/*
 * Wraps a possibly null value so that a non-null object can pass through RxJava 2 streams, which
 * reject null items.
 */
package com.evneren.lib.rx

data class NullableWrap<out T>(val value: T? = null) {
}
