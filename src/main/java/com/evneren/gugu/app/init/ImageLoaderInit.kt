package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import java.io.File

/**
 * Glide's disk cache lives in cache/glide (read by GuGuGlideModule).
 */
class ImageLoaderInit : InitTask {
    override fun initialize(application: Application) {
        ImageLoaderManager.init(File(application.cacheDir, "glide"))
    }
}
