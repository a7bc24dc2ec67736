/*
 * Decides whether device logs must be synced and, if so, collects the matching log files for
 * upload. SyncFunction reads the server's log-info response; when its sync flag is 1 it fetches an
 * upload token, then scans logFileDir for .xlog files whose names contain one of the requested
 * dates. It groups those files by date and hands a LogPacket to the caller's callback. The
 * companion supplies the shared AppLogRequest singleton, and the three consumers only write
 * results and errors to the log.
 */
package com.evneren.gugu.applog2

import com.evneren.gugu.applog.core.AppLogFacade
import com.evneren.gugu.applog.core.AppLogInfo
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileFilter

class AppLogManager(val logFileDir: File) {
    var appId: String? = null
    var appVersion: String? = null

    companion object {
        fun getLogRepository(): AppLogRequest {
            return getRepository()
        }

        fun getRepository(): AppLogRequest {
            LogRepositoryProvider()
            return LogRepositoryProvider.createLogRepository()
        }
    }

    /**
     * Callback gets null when the token response has no data, and gets nothing at all when sync is
     * not requested.
     */
    class SyncFunction(private val manager: AppLogManager, private val callback: AppLogFacade.Callback<LogPacket>)
        : Function<ResponseWrapper<AppLogInfo>, Observable<*>> {
        override fun apply(appLogInfo: ResponseWrapper<AppLogInfo>): Observable<*> {
            // A null data or info makes this comparison false, so the request is treated as
            // needing no sync.
            if (appLogInfo.data?.info?.syncFlag == 1) {
                return getLogRepository().api2.fetchQiniuToken().flatMap({ tokenResponse ->
                    AppLogFacade.info("APM::SynergyManager", "getAppLogToken token : ${tokenResponse.data?.authToken}")
                    if (tokenResponse.data == null) {
                        callback.onResult(null)
                        return@flatMap Observable.empty<Any>()
                    }

                    val appLogDate = mutableListOf<String>()
                    // The comma split turns "a,b" into two dates, while a value with no comma
                    // becomes one date.
                    val logFiles = appLogInfo.data.info!!.logDate
                    if (logFiles.contains(",")) {
                        logFiles.split(",").mapTo(appLogDate) { it }
                    } else {
                        appLogDate.add(logFiles)
                    }
                    // Groups the .xlog files in the log directory by the requested date they contain
                    val dateFilesMap = mutableMapOf<String, MutableList<File>>()
                    val allFiles: Array<File>? = manager.logFileDir.listFiles(object : FileFilter {
                        override fun accept(pathname: File): Boolean {
                            var result = false
                            // Dates are tried in list order, so a file whose name holds two
                            // requested dates is filed only under the first matching date.
                            appLogDate.forEach {
                                result = pathname.name.contains(it)
                                if (result
                                        && pathname.name.endsWith(".xlog")
                                        && pathname.isFile) {
                                    // The check is true for both a missing list and an empty list,
                                    // so each date gets its list when first matched.
                                    if (dateFilesMap[it]?.isEmpty() != false) {
                                        dateFilesMap[it] = mutableListOf()
                                    }
                                    dateFilesMap[it]?.add(pathname)
                                    return result
                                }
                            }
                            return result
                        }
                    })

                    // allFiles feeds only this count; the grouping itself happens as a side effect
                    // inside the filter.
                    AppLogFacade.debug("APM::SynergyManager", "AppLogDate: $appLogDate   findFiles:${allFiles?.size}")
                    val logPacket = LogPacket(tokenResponse.data.authToken.toString(), appLogInfo.data, dateFilesMap)
                    callback.onResult(logPacket)
                    Observable.just(dateFilesMap)
                }, Int.MAX_VALUE)
            } else {
                AppLogFacade.info("APM::SynergyManager", "无需同步日志 appLogInfo:$appLogInfo")
                return Observable.empty<Any>()
            }
        }
    }

    object AppLogErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            AppLogFacade.error("APM::SynergyManager", "getAppLogInfo :error : $it")
        }
    }

    object UploadSuccessConsumer : Consumer<ResponseWrapper<AppLogInfo>> {
        override fun accept(it: ResponseWrapper<AppLogInfo>) {
            AppLogFacade.info("APM::SynergyManager", "fileUploadDone success ${it.data}  it.isOk ${it.isOk()}")
        }
    }

    object UploadErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            AppLogFacade.error("APM::SynergyManager", "fileUploadDone error")
        }
    }
}
