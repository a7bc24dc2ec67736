package com.evneren.gugu.app.init

import android.app.Application
import cn.sydelia.chumanlite.R
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.gugu.common.utils.ProcessUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.device.AppContext
import com.tencent.bugly.crashreport.CrashReport

/**
 * Starts Bugly crash reporting. Reports go to the server in the "crash_server_url" setting; without
 * one, reporting stays off.
 */
class CrashReportInit : InitTask {
    override fun initialize(application: Application) {
        val serverUrl = UserSettings.getSettings().getString("crash_server_url", "", "crash_server_url")
        if (serverUrl.isNullOrEmpty()) return
        CrashReport.setServerUrl(serverUrl)
        val strategy = CrashReport.UserStrategy(application)
        strategy.setAppChannel(ChannelUtils.getChannel())
        // Only the main process uploads; other processes record only.
        strategy.setUploadProcess(ProcessUtils.isMainProcess(application))
        CrashReport.initCrashReport(application, application.getString(R.string.bugly_app_id), AppContext.isDebuggable(), strategy)
    }
}
