/*
 * Runs at each process start and passes the Application to GuguInitializer.init.
 */
package com.evneren.gugu.app

import android.app.Application
import com.evneren.gugu.GuguInitializer

class GuguApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GuguInitializer.init(this)
    }
}
