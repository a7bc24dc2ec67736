/*
 * Registers itself with the given Application when constructed. It forwards only activity-creation
 * callbacks to each ActivityListener in listeners, in list order. All other lifecycle callbacks do
 * nothing, and a listener added after an activity is created misses that event.
 */
package com.evneren.gugu.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleTracker(context: Application) : Application.ActivityLifecycleCallbacks {

    private var application: Application? = context
    val listeners = arrayListOf<ActivityListener>()

    init {
        application?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity?) = Unit

    override fun onActivityResumed(activity: Activity?) = Unit

    override fun onActivityStarted(activity: Activity?) = Unit

    override fun onActivityDestroyed(activity: Activity?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) = Unit

    override fun onActivityStopped(activity: Activity?) = Unit

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        listeners.forEach {
            // A null activity from the framework makes this throw a NullPointerException before
            // the listener is reached.
            it.onEvent(activity!!)
        }
    }
}
