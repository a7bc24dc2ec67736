package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.lib.base.AppLog
import io.reactivex.plugins.RxJavaPlugins

/**
 * Errors that reach no subscriber (a stream already disposed) are logged instead of crashing the
 * app.
 */
class RxPluginInit : InitTask {
    override fun initialize(application: Application) {
        RxJavaPlugins.setErrorHandler { AppLog.error(it) }
    }
}
