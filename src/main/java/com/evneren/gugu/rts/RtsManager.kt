/*
 * Central holder for the app's runtime strategies and a shared thread pool. init must run first:
 * it stores the Application and creates the memory monitor and disk cache cleaner. It registers
 * the monitor with a lifecycle tracker and the cleaner with a listener holder. dispatchAppCreated
 * then sends the context to each listener in the holder.
 */
package com.evneren.gugu.rts

import android.app.Application
import com.evneren.gugu.cache.DiskCacheCleaner
import com.evneren.gugu.lifecycle.LifecycleTracker
import com.evneren.gugu.lifecycle.ListenerHolder
import com.evneren.gugu.memory.MemoryMonitor
import com.evneren.lib.base.AppLog
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RtsManager {
    private lateinit var applicationEventHandler: ListenerHolder
    lateinit var context: Application

    @JvmStatic
    lateinit var loadImageRTStrategy: MemoryMonitor
        private set

    @JvmStatic
    lateinit var diskManagerRTStrategy: DiskCacheCleaner
        private set
    private var imageEventHandler: LifecycleTracker? = null

    /**
     * Reading the lateinit fields before this call throws UninitializedPropertyAccessException.
     */
    fun init(context: Application) {
        this.context = context
        loadImageRTStrategy = MemoryMonitor()
        diskManagerRTStrategy = DiskCacheCleaner()
        imageEventHandler = LifecycleTracker(this.context).apply {
            listeners.add(loadImageRTStrategy)
        }
        applicationEventHandler = ListenerHolder().apply {
            listeners.add(diskManagerRTStrategy)
        }
    }

    fun dispatchAppCreated() {
        applicationEventHandler.listeners.forEach {
            it.onEvent(context)
        }
    }


    /**
     * Two core threads run first, then tasks queue up to 100. Only when the queue is full does the
     * pool grow toward 10 threads, and extra threads end after 60 idle seconds.
     */
    val threadPool = ThreadPoolExecutor(
        2, 10
        , 60, TimeUnit.SECONDS
        , ArrayBlockingQueue<Runnable>(100)
        , Executors.defaultThreadFactory(), RejectedTaskHandler
    )

    /**
     * A rejected task is only logged here, so it is dropped without running.
     */
    private object RejectedTaskHandler : RejectedExecutionHandler {
        override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
            AppLog.warn("RTS ThreadPoolManager  RejectedExecutionHandler----")
        }
    }
}
