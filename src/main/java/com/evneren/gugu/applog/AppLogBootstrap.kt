/*
 * Starts app logging: it keeps the application and key, sets up AppLogFacade with an XlogWriter
 * that writes under the app's files and cache directories, and then asks for the remote log info,
 * which it passes to the callback.
 */
package com.evneren.gugu.applog

import android.app.Application
import com.evneren.gugu.applog.core.AppLogFacade
import com.evneren.gugu.applog.core.xlog.XlogWriter
import com.evneren.gugu.applog2.LogPacket

object AppLogBootstrap {

    lateinit var application: Application

    private var logKey: String? = null

    @JvmStatic
    fun init(
        application: Application,
        logKey: String?,
        appId: String?,
        callback: AppLogFacade.Callback<LogPacket>
    ) {
        AppLogBootstrap.application = application
        AppLogBootstrap.logKey = logKey
        AppLogFacade.init(
            logKey = logKey,
            appId = appId,
            tag = "DA::DA",
            writer = XlogWriter(
                application = application,
                logFileDir = "${application.filesDir.absolutePath}/xlog",
                logCacheDir = "${application.cacheDir.absolutePath}/xlog",
                logPrefix = "DA"
            )
        )
        // This must come after AppLogFacade.init, because the fetch quietly returns while the
        // facade has no config.
        AppLogFacade.fetchAppLogInfo(callback)
    }
}
