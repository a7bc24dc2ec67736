package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.component.lifecycle.AppNavigator

/**
 * Runs on every GuguInitializer.init call: registers the app's router with AppNavigator.
 */
class LifecycleInit : InitTask {
    override fun initialize(application: Application) {
        AppNavigator.setRouter(AppRouter())
    }
}
