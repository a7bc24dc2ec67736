/*
 * GuguConfig.init receives the cache/download folder, whether the build is debuggable, a
 * one-element array holding the absolute files/server path, and a new OkHttpClient with default
 * settings.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.GuguConfig
import com.evneren.gugu.app.startup.InitTask
import com.evneren.lib.device.AppContext
import okhttp3.OkHttpClient
import java.io.File

/**
 * Points the downloader at cache/download and gives it its HTTP client.
 */
class DownloadInit : InitTask {
    override fun initialize(application: Application) {
        val cacheDir = File(application.cacheDir, "download")
        GuguConfig.init(cacheDir, AppContext.isDebuggable(), arrayOf(File(application.filesDir, "server").absolutePath), OkHttpClient())
    }
}
