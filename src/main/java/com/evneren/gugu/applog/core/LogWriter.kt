/*
 * The backend that AppLogFacade sends every log level to, plus its log file directory.
 */
package com.evneren.gugu.applog.core

import java.io.File

interface LogWriter {
  fun logInfo(tag: String?, msg: String)

  fun logDebug(tag: String?, msg: String)

  fun logWarn(tag: String?, msg: String)

  fun logError(tag: String?, msg: String)

  fun getLogDir(): File
}
