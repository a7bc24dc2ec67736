package com.evneren.gugu.app.startup

import android.app.Application
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

/**
 * Runs startup tasks one at a time and returns itself so calls can be chained. Each task is timed
 * and logged; a failure is reported and the chain goes on with the next task.
 */
class AppInitializer {
    fun execute(initializer: InitTask?): AppInitializer {
        // A null task is skipped, so optional tasks can be passed straight into the chain.
        if (initializer == null) {
            return this
        }
        val t = initializer.javaClass.simpleName
        BuglyLog.i("AppInit", "begin $t")
        try {
            val start = System.currentTimeMillis()
            // setApplication must be called before the first execute. Otherwise the lateinit
            // access throws here and is reported like a task crash.
            initializer.initialize(application)
            val end = System.currentTimeMillis()
            val time = end - start
            // This is measured from the time passed to setStartTime. If that was never called,
            // startTime stays -1 and the total comes out as end + 1.
            val totalTime = end - startTime
            // The detail has the form "<TaskName>_<ms>ms", for example "BiInitTask_12ms".
            BiManagerUtils.cacheBiEvent("1,show,application,start,1", t + "_" + time + "ms")
            BuglyLog.i("AppInit", "end $t ${time}ms (total: ${totalTime}ms)")
        } catch (e: Throwable) {
            BuglyLog.e("AppInit", "crash $t")
            BiManagerUtils.cacheBiEvent("1,show,application,error,1", t + "_" + e.message)
            CrashReport.postCatchedException(WrappedInitException(e))
        }

        return this
    }

    companion object {
        private var startTime: Long = -1
        private lateinit var application: Application

        @JvmStatic
        fun setStartTime(time: Long) {
            startTime = time
        }

        @JvmStatic
        fun setApplication(app: Application) {
            application = app
        }
    }

}
