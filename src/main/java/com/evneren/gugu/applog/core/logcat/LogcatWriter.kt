/*
 * Sends each log level to Android logcat under the given tag, or under "DA::android" when the tag
 * is null; AppLogFacade uses it until init runs.
 */
package com.evneren.gugu.applog.core.logcat

import android.util.Log
import com.evneren.gugu.applog.core.LogWriter
import com.evneren.lib.device.AppContext
import java.io.File

class LogcatWriter : LogWriter {

  override fun logInfo(tag: String?, msg: String) {
    // The template always renders the literal prefix "null_null_0" and a newline before the
    // message.
    Log.i(
        tag ?: "DA::android",
        "${null}_${null}_${0}\n$msg"
    )
  }

  override fun logDebug(tag: String?, msg: String) {
    Log.d(
        tag ?: "DA::android",
        "${null}_${null}_${0}\n$msg"
    )
  }

  override fun logWarn(tag: String?, msg: String) {
    Log.w(
        tag ?: "DA::android",
        "${null}_${null}_${0}\n$msg"
    )
  }

  override fun logError(tag: String?, msg: String) {
    Log.e(
        tag ?: "DA::android",
        "${null}_${null}_${0}\n$msg"
    )
  }

  /**
   * Requires AppContext to already hold the application.
   */
  override fun getLogDir(): File = AppContext.getApplication().cacheDir

  companion object
}
