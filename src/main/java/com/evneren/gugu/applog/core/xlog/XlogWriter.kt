/*
 * Sends log calls to xlog. Building it loads the native libraries, adds a flush hook for destroyed
 * activities, opens a file appender in logFileDir with logCacheDir as its cache, and installs
 * itself as xlog's global Log implementation. If the open fails, xlog stays null and every log
 * method does nothing.
 */
package com.evneren.gugu.applog.core.xlog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Process
import com.evneren.gugu.applog.core.LogWriter
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File

class XlogWriter(
    application: Application,
    private val logFileDir: String,
    private val logCacheDir: String,
    private val logPrefix: String
) : LogWriter {

  private var xlog: Xlog? = null

  init {
    // c++_shared is loaded before marsxlog, which links against it. Where xlog has no native
    // library (its Java stand-in), there is nothing to load.
    try {
      System.loadLibrary("c++_shared")
      System.loadLibrary("marsxlog")
    } catch (e: UnsatisfiedLinkError) {
    }
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityPaused(activity: Activity) {}

      override fun onActivityResumed(activity: Activity) {}

      override fun onActivityStarted(activity: Activity) {}

      override fun onActivityDestroyed(activity: Activity) {
        // The hook reads the xlog field when it runs, so a destroy that happens before createXlog
        // finishes does not flush.
        xlog?.appenderFlush(false)
      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

      override fun onActivityStopped(activity: Activity) {}

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    })
    xlog = createXlog()
    Log.setLogImp(xlog)
  }

  private fun createXlog(): Xlog? = try {
    // Limits each log file to 5 * 1024 * 1024 = 5,242,880 bytes.
    Xlog.setMaxFileSize(5 * 1024 * 1024 * 1L)
    Xlog.appenderOpen(
        2, 0,
        logCacheDir,
        logFileDir, logPrefix, 0, ""
    )
    Xlog.setConsoleLogOpen(false)
    Xlog()
  } catch (e: Throwable) {
    e.printStackTrace()
    null
  }

  override fun logInfo(tag: String?, msg: String) {
    xlog?.logI(
        tag, null, null, 0,
        Process.myPid(), Process.myTid().toLong(), Looper.getMainLooper().thread.id, msg
    )
  }

  override fun logDebug(tag: String?, msg: String) {
    xlog?.logD(
        tag, null, null, 0,
        Process.myPid(), Process.myTid().toLong(), Looper.getMainLooper().thread.id, msg
    )
  }

  override fun logWarn(tag: String?, msg: String) {
    xlog?.logW(
        tag, null, null, 0,
        Process.myPid(), Process.myTid().toLong(), Looper.getMainLooper().thread.id, msg
    )
  }

  override fun logError(tag: String?, msg: String) {
    xlog?.logE(
        tag, null, null, 0,
        Process.myPid(), Process.myTid().toLong(), Looper.getMainLooper().thread.id, msg
    )
  }

  override fun getLogDir(): File = File(logFileDir)
}
