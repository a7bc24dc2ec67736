package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.data.preference.FileUtils as StorageDirs

/**
 * Deletes update packages that UpdateAppService downloaded for an earlier run; the app running
 * now no longer needs them.
 */
class UpdateInit : InitTask {
    override fun initialize(application: Application) {
        StorageDirs.getDownloadDir().listFiles { file -> file.name.endsWith(".apk") }?.forEach { it.delete() }
    }
}
