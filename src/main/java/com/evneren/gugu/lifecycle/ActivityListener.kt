package com.evneren.gugu.lifecycle

import android.app.Activity

/**
 * A Listener that receives an Activity, which LifecycleTracker delivers when an activity is
 * created.
 */
interface ActivityListener : Listener<Activity>
