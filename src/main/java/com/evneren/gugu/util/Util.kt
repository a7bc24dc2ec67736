package com.evneren.gugu.util

/**
 * A singleton whose init() is exposed to Java as a static method and has an empty body.
 */
object Util {
    @JvmStatic
    fun init() {
    }
}
