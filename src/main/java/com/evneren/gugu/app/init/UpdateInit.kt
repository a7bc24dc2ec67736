package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.data.preference.FileUtils as StorageDirs
import com.evneren.gugu.module.upgrade.UpdateAppService

/**
 * Gives UpdateAppService's notification the app's icon, and deletes update packages it downloaded
 * for an earlier run; the app running now no longer needs them.
 */
class UpdateInit : InitTask {
    override fun initialize(application: Application) {
        UpdateAppService.smallIconResId = application.applicationInfo.icon
        UpdateAppService.iconResId = application.applicationInfo.icon
        StorageDirs.getDownloadDir().listFiles { file -> file.name.endsWith(".apk") }?.forEach { it.delete() }
    }
}
