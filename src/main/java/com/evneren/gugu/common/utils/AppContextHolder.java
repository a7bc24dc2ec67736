/*
 * One process-wide instance relays activity lifecycle events. The first registerActivityCallback
 * registers it with the application. After that, each lifecycle method calls the matching method
 * on every added callback, in the order they were added. Static helpers return the application
 * from AppContext, a handler on the main looper, and the time since the process started. The
 * callback list is copy-on-write, so callbacks can be added or removed while an event is being
 * delivered; a loop that is already running keeps the list it started with.
 */
package com.evneren.gugu.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.evneren.lib.device.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application context (lib.device.AppContext's application), the main-thread handler and
 * activity lifecycle callbacks registered once on the application and handed on to every
 * ActivityCallback added here.
 */
public final class AppContextHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread posts
     * them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Read and set only under synchronized (this), so two threads registering their first
     * callbacks at once still register the holder with the application only once.
     */
    private boolean registered;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static Context getAppContext() {
        return AppContext.getApplication();
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        // A background thread without a looper gets null from myLooper, which never equals the
        // main looper, so its runnable is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Milliseconds since the process started.
     */
    public static long getStartupTime() {
        // Both values come from the elapsed-realtime clock, so their difference is the process
        // age. For example, 5000 ms now minus a 1200 ms start gives 3800 ms.
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    public void registerActivityCallback(ActivityCallback callback) {
        synchronized (this) {
            if (!registered) {
                // A second registration would make the application deliver each event twice, and
                // every callback would run twice. Removing the last callback leaves the holder
                // registered with an empty list.
                AppContext.getApplication().registerActivityLifecycleCallbacks(this);
                registered = true;
            }
        }
        // Duplicates are allowed. Adding the same callback twice delivers each event to it twice,
        // and one unregister removes only one of the entries.
        callbacks.add(callback);
    }

    public void unregisterActivityCallback(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityCallback callback : callbacks) callback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityCallback callback : callbacks) callback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallback callback : callbacks) callback.onActivityDestroyed(activity);
    }

    /**
     * Lifecycle callbacks with empty defaults: override the ones needed.
     */
    public abstract static class ActivityCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
