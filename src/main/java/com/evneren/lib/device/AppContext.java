/*
 * Holds the process-wide Application, which is set through init or found lazily by reflection on
 * framework classes. It also caches whether the app was built debuggable. isDebuggable depends on
 * getApplication, and init resets that cached flag.
 */
package com.evneren.lib.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.joor.Reflect;
import org.joor.ReflectException;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Boxed so that null can mean not yet read; isDebuggable fills it.
     */
    private static Boolean debuggable;

    private AppContext() {

    }

    /**
     * A null argument keeps any earlier application. debuggable is cleared either way, so
     * isDebuggable then reads the manifest flag again.
     */
    public static void init(Application application) {
        if (null != application)
            AppContext.application = application;

        debuggable = null;
    }

    public static Application getApplication() {
        // Double-checked lock: the outer test skips locking once the field is set, and the inner
        // one stops two threads from both probing. If both reflective lookups fail, null is stored
        // and the next call tries again.
        if (null == application)
            synchronized (AppContext.class) {
                if (null == application) {
                    Application app = null;
                    try {
                        app = (Application) Reflect
                                .on("android.app.AppGlobals")
                                .call("getInitialApplication")
                                .get();
                    } catch (ReflectException ignore) {
                    }

                    // This second lookup runs only when the first one threw or returned null.
                    if (null == app) {
                        try {
                            app = (Application) Reflect
                                    .on("android.app.ActivityThread")
                                    .call("currentApplication")
                                    .get();
                        } catch (ReflectException ignore) {
                        }
                    }

                    AppContext.application = app;
                }
            }

        return application;
    }


    public static Context getContext() {
        return getApplication();
    }

    public static boolean isDebuggable() {
        if (null != debuggable) return debuggable;

        // Returns false without caching, so a later call made after the application appears reads
        // the real flag; an exception takes the same uncached path.
        if (null == getApplication()) return false;
        try {
            ApplicationInfo info = getApplication().getApplicationInfo();
            debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggable;
        } catch (Exception e) {
            return false;
        }
    }
}
