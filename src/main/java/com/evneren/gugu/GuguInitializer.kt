/*
 * Runs the app's startup tasks through one AppInitializer, in the listed order. Lifecycle setup
 * and the default channel run on every call. The remaining tasks run only on the first call made
 * while the start page is not showing, and most of them run only in the main process. After a
 * successful setup, each call ends by flushing cached analytics events.
 */
package com.evneren.gugu

import android.app.Application
import com.evneren.gugu.app.init.BiInitTask
import com.evneren.gugu.app.init.CrashReportInit
import com.evneren.gugu.app.init.DataInit
import com.evneren.gugu.app.init.DownloadInit
import com.evneren.gugu.app.init.FinalizerWatchdogFix
import com.evneren.gugu.app.init.HttpCacheInit
import com.evneren.gugu.app.init.ImageLoaderInit
import com.evneren.gugu.app.init.InflaterInit
import com.evneren.gugu.app.init.LifecycleInit
import com.evneren.gugu.app.init.LogInitTask
import com.evneren.gugu.app.init.OaidInitializer
import com.evneren.gugu.app.init.PhotoInit
import com.evneren.gugu.app.init.RxPluginInit
import com.evneren.gugu.app.init.SettingsInit
import com.evneren.gugu.app.init.ShareInit
import com.evneren.gugu.app.init.UpdateInit
import com.evneren.gugu.app.init.VideoInit
import com.evneren.gugu.app.init.WarmUpInit
import com.evneren.gugu.app.init.WelcomeInitTask
import com.evneren.gugu.app.startup.AppInitializer
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.gugu.common.utils.ProcessUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.preference.Analytics
import com.evneren.gugu.modules.StartActivity

public object GuguInitializer {
    private var initialized: Boolean = false

    @JvmStatic
    fun init(application: Application) {
        try {
            AppInitializer.setApplication(application)
            AppInitializer.setStartTime(System.currentTimeMillis())
            val initializer = AppInitializer()
            initializer.execute(LifecycleInit())
            ChannelUtils.setDefaultChannel("chuman")
            // If the start page is showing, nothing is marked done, so a later call will run these
            // tasks.
            if (!initialized && !StartActivity.isStartPageShowing(application)) {
                initializer.execute(HttpCacheInit())
                initializer.execute(CrashReportInit())
                initializer.execute(SettingsInit())
                // The tasks below run only in the main process, so other processes get just the
                // cache, crash-report and settings setup.
                if (ProcessUtils.isMainProcess(application)) {
                    initializer.execute(RxPluginInit())
                    initializer.execute(DataInit())
                    initializer.execute(LogInitTask())
                    initializer.execute(BiInitTask())
                    initializer.execute(UpdateInit())
                    initializer.execute(ShareInit())
                    initializer.execute(DownloadInit())
                    initializer.execute(InflaterInit())
                    initializer.execute(FinalizerWatchdogFix())
                    initializer.execute(OaidInitializer())
                    initializer.execute(ImageLoaderInit())
                    initializer.execute(WarmUpInit())
                    initializer.execute(VideoInit())
                    initializer.execute(PhotoInit())
                    initializer.execute(WelcomeInitTask)
                }
                // This is set only after every task above returns. If one throws, the flag stays
                // false and the exception leaves this method.
                initialized = true
            }
        } finally {
            // Once the flag is true, the flush also runs on each later call, not just the first.
            if (initialized) {
                BiManagerUtils.flashCacheBiEvents()
            }
        }
    }

    @JvmStatic
    fun clearCaches() {
        // Only delegates to Analytics.configure().
        Analytics.configure()
    }
}
