package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.data.preference.UserSettings

/**
 * Makes sure the app-level settings hold their defaults before the other tasks read them.
 */
class SettingsInit : InitTask {
    override fun initialize(application: Application) {
        UserSettings.initDefaults()
    }
}
