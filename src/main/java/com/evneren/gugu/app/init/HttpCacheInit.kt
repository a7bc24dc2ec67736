package com.evneren.gugu.app.init

import android.app.Application
import android.net.http.HttpResponseCache
import com.evneren.gugu.app.startup.InitTask
import java.io.File

/**
 * Installs the platform HTTP response cache under cache/sys_http (10 MB), one of the folders
 * LogInitTask lists for low-disk cleanup.
 */
class HttpCacheInit : InitTask {
    override fun initialize(application: Application) {
        if (HttpResponseCache.getInstalled() == null) {
            HttpResponseCache.install(File(application.cacheDir, "sys_http"), 10L * 1024 * 1024)
        }
    }
}
