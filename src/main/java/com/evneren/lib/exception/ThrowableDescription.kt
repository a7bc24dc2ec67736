/*
 * Lets any Throwable produce a description string through ExceptionUtils.getDescription.
 */
package com.evneren.lib.exception

fun Throwable.describe(): String {
    return ExceptionUtils.getDescription(this)
}
