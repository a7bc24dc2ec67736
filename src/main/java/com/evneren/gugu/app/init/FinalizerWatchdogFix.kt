package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import org.joor.Reflect

/**
 * Stops the VM's FinalizerWatchdogDaemon, which kills the app with a TimeoutException when one
 * finalize() runs too long (seen on some devices while the app is in the background).
 */
class FinalizerWatchdogFix : InitTask {
    override fun initialize(application: Application) {
        val daemon = Reflect.on("java.lang.Daemons\$FinalizerWatchdogDaemon")
        val instance = daemon.get<Any>("INSTANCE")
        Reflect.on(instance).call("stop")
    }
}
