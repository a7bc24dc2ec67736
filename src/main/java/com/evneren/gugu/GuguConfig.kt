/*
 * Holds download settings set by init: the cache directory path, the debug flag and the extra
 * paths. It also holds a DownloadRepository, built from the DownloadApi in DataConfig.store when
 * the object is first touched.
 */
package com.evneren.gugu

import com.evneren.gugu.common.api.core.download.FileDownloader
import com.evneren.gugu.data.remote.api.DownloadApi
import com.evneren.gugu.data.repository.DownloadRepository
import com.evneren.lib.device.AppContext
import com.evneren.lib.data.DataConfig
import java.io.File
import okhttp3.OkHttpClient

object GuguConfig {
    private val isDebuggable = AppContext.isDebuggable()
    @JvmField
    var cacheDirPath = ""
    @JvmField
    var debugMode = false
    @JvmField
    var extraPaths: Array<String>? = null
    private var remoteService: DownloadApi =
            DataConfig.store.get(DownloadApi::class.java)
    @JvmField
    var repository: DownloadRepository = DownloadRepository(remoteService)

    @JvmStatic
    fun init(cacheDir: File, debugMode: Boolean, extraPaths: Array<String>, httpClient: OkHttpClient) {
        // Until init runs, the path stays empty, the flag stays false and extraPaths stays null.
        cacheDirPath = cacheDir.absolutePath
        this.debugMode = debugMode
        this.extraPaths = extraPaths
        FileDownloader.init(httpClient)
    }
}
