/*
 * Passes the Application to InflaterRegistry.register as one startup InitTask step.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.component.inflater.InflaterRegistry

class InflaterInit : InitTask {
    override fun initialize(application: Application) {
        InflaterRegistry.register(application)
    }
}
