/*
 * Finds the Activity behind an ActivityStarter's host, which may be an Activity, a platform or
 * AndroidX Fragment, or a Context wrapping one. findDialogManager checks the host itself first and
 * then falls back to findActivity. findActivity passes Context hosts on to
 * findActivityFromContext.
 */
package com.evneren.lib.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.evneren.gugu.common.interfaces.IDialogManager

object ActivityFinder {
@JvmStatic
fun findDialogManager(activityStarter: ActivityStarter): IDialogManager? {
    if (activityStarter.host is IDialogManager) {
        return activityStarter.host as IDialogManager
    }
    // Null when no Activity is found or the Activity does not implement IDialogManager.
    return findActivity(activityStarter) as? IDialogManager?
}

@JvmStatic
fun findActivity(activityStarter: ActivityStarter): Activity? {
    val host = activityStarter.host
    return when (host) {
        is android.app.Activity            -> host
        is android.app.Fragment            -> host.activity
        is androidx.fragment.app.Fragment  -> host.activity
        is Context                         -> findActivityFromContext(host)
        else                               -> null
    }
}

// Walks down the ContextWrapper chain until an Activity is found.
@JvmStatic
fun findActivityFromContext(context: Context?): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // A wrapper whose baseContext is itself would otherwise loop forever.
        if (context == context.baseContext) {
            break
        }
        context = context.baseContext
    }
    // Reached when the chain ends in a Context that is not a ContextWrapper.
    return null
}
}
