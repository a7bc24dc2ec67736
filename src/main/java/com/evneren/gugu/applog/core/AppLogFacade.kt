/*
 * Holds the logging state for the whole process: the LogWriter that every info, debug, warn and
 * error call goes to, and the AppLogManager config that init builds. init must run before
 * fetchAppLogInfo or updateAppLogInfo, since both return without doing anything while config is
 * null. The fetch checks the key and appId, asks the repository for log info on the IO scheduler,
 * and passes each response to AppLogManager.SyncFunction together with the caller's callback. The
 * update posts one name/value pair.
 */
package com.evneren.gugu.applog.core

import com.evneren.gugu.applog.core.logcat.LogcatWriter
import com.evneren.gugu.applog2.AppLogManager
import com.evneren.gugu.applog2.LogPacket
import io.reactivex.schedulers.Schedulers

object AppLogFacade {

  private var logKey: String? = null
  private var config: AppLogManager? = null
  private var initialized = false
  private var tag = "DA::DA"
  /**
   * This writer is used until init replaces it with the one passed in.
   */
  private var writer: LogWriter = LogcatWriter()

  @JvmStatic
  fun init(logKey: String?, appId: String?, tag: String, writer: LogWriter) {
    this.logKey = logKey
    this.tag = tag
    initialized = false
    this.writer = writer
    // The log directory comes from the writer, so XlogWriter supplies its file directory and
    // LogcatWriter supplies the app cache directory.
    config =
        AppLogManager(writer.getLogDir()).apply {
          // The key is stored as appVersion, and both network calls read it back from there.
          appVersion = logKey
          appId?.let {
            this.appId = it
            // appId also becomes the shared repository's URL, and endpoint paths are appended to
            // it as plain strings, so it must end with its own separator.
            AppLogManager.getRepository().url = it
          }
        }
  }

  @JvmStatic
  fun fetchAppLogInfo(callback: Callback<LogPacket>) {
    val config = config ?: return
    val logKey = config.appVersion
    // Each of these checks logs a warning through the current writer and skips the request, and
    // the callback is never called.
    if (logKey.isNullOrEmpty()) {
      warn("APM::SynergyManager", "logKey is empty,please set logKey on Log.init() function")
      return
    }
    if (config.appId == null) {
      warn("APM::SynergyManager", "host is empty,please set host on Log.init() function")
      return
    }
    AppLogManager.getRepository().run {
      api2.getAppLogInfo(url + "applog/v1/AppLog/get_app_log_info", logKey)
          .subscribeOn(Schedulers.io())
          .doOnError(AppLogManager.AppLogErrorConsumer)
          .flatMap(AppLogManager.SyncFunction(config, callback))
          .subscribe({}, {})
    }
  }

  @JvmStatic
  fun updateAppLogInfo(name: String, value: String) {
    val config = config ?: return
    AppLogManager.getRepository().run {
      // If appVersion is null, the elvis return leaves the method before any request is made.
      api2.uploadLogFile(url + "applog/v1/AppLog/update_app_log_info", config.appVersion ?: return, name, value)
          .subscribeOn(Schedulers.io())
          .doOnNext(AppLogManager.UploadSuccessConsumer)
          .doOnError(AppLogManager.UploadErrorConsumer)
          .subscribe({}, {})
    }
  }

  @JvmStatic
  fun info(tag: String, msg: String) {
    writer.logInfo(tag, msg)
  }

  @JvmStatic
  fun debug(tag: String, msg: String) {
    writer.logDebug(tag, msg)
  }

  @JvmStatic
  fun warn(tag: String, msg: String) {
    writer.logWarn(tag, msg)
  }

  @JvmStatic
  fun error(tag: String, msg: String) {
    writer.logError(tag, msg)
  }

  interface Callback<T> {
    fun onResult(result: T?)
  }
}
