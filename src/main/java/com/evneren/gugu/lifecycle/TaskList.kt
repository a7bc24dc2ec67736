/*
 * Abstract base extended by DiskCacheCleaner and MemoryMonitor; drain() iterates a private pending
 * list with an empty per-item body.
 */
package com.evneren.gugu.lifecycle

abstract class TaskList {

    private val pending = arrayListOf<Any>()

    fun drain() = pending.forEach {

    }
}
